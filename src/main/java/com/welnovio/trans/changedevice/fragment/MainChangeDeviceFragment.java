/*
 * Shows a menu screen with three panels: one opens receiving on a new device, one opens the
 * old-device flow, and the settings panel opens the login screen. ButterKnife.bind attaches the
 * companion binding class, which wires each panel's clicks to the matching method here.
 * onCreateView inflates the layout once, keeps it in rootView and hands back that same view on
 * every later call.
 */
package com.welnovio.trans.changedevice.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnovio.trans.R;
import com.welnovio.trans.changedevice.activity.NewDeviceReceiveActivity;
import com.welnovio.trans.changedevice.activity.OldDeviceActivity;
import com.welnovio.trans.staff.activity.LoginActivity;

public class MainChangeDeviceFragment extends Fragment {

    public static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    public View rootView;

    //    对应layout_new_device
    @OnClick
    public void onClickNewDevice() {
        Intent goIntent = new Intent(getContext(), NewDeviceReceiveActivity.class);
        startActivity(goIntent);
    }

    //    对应layout_old_device
    @OnClick
    public void onClickOldDevice() {
        Intent goIntent = new Intent(getContext(), OldDeviceActivity.class);
        startActivity(goIntent);
    }

    //    对应layout_setting
    @OnClick
    public void onClickSetting() {
        Intent goIntent = new Intent(getContext(), LoginActivity.class);
        startActivity(goIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated only on the first call, so a recreated view keeps the same
        // widgets. Inflating with a null parent drops the root's XML layout params.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_for_replace, null);
        }
        ButterKnife.bind(this, rootView);
        // A reused rootView may still be attached to the previous container. Detaching it here
        // prevents the exception thrown when a view that already has a parent is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }
}
