/*
 * Binds the tab host with id android.R.id.tabhost onto MainActivity.fragmentTabHost. unbind clears
 * that field once and throws IllegalStateException if it is called again.
 */
package com.welnovio.trans.home.activity;

import android.view.View;

import butterknife.Unbinder;

import com.welnovio.trans.view.FragmentTabHost;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or if that view is not a FragmentTabHost.
        target.fragmentTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'fragmentTabHost'", FragmentTabHost.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentTabHost = null;
    }
}
