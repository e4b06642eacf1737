package com.welnovio.trans.home.activity;

import android.view.View;

import butterknife.Unbinder;

import com.welnovio.trans.view.FragmentTabHost;

import u7d1u5a1u699u69du5a4.u688u7dcu7e7u5a6u334.u688u7dcu7e7u5a6u334_2;

/**
 * Binds the tab host field of MainActivity; unbind() clears it and fails if it is called twice.
 */
public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.fragmentTabHost = u688u7dcu7e7u5a6u334_2.ڈߜߧ̴֦(source, android.R.id.tabhost, "field 'fragmentTabHost'", FragmentTabHost.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // This throws on a repeat call, since target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentTabHost = null;
    }
}
