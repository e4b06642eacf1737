/*
 * Registers shadows for TabHost and TabSpec that override nothing; extending ShadowViewGroup keeps
 * the usual view-group shadow behaviour for TabHost.
 */
package com.welnovio.trans;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host fix: Robolectric's own TabHost and TabSpec shadows keep their own tab list (the first tab
 * is never selected, indicators bypass the TabWidget). These take their place with no replaced
 * method, so the framework's TabHost runs as on a device. Registered in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpecShadow {
    }
}
