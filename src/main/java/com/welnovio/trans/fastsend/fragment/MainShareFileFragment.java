/*
 * Home screen fragment with four send entries (pictures, video, software, music) and a receive
 * entry; each tap starts the matching activity. The inflated view is cached in rootView and reused
 * each time onCreateView runs, so it is detached from any former parent before it is returned.
 * ButterKnife fills the view fields and routes the clicks to onClick.
 */
package com.welnovio.trans.fastsend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnovio.trans.R;
import com.welnovio.trans.changedevice.activity.NewDeviceReceiveActivity;
import com.welnovio.trans.fastsend.activity.SendMusicActivity;
import com.welnovio.trans.fastsend.activity.SendPictureActivity;
import com.welnovio.trans.fastsend.activity.SendSoftwareActivity;
import com.welnovio.trans.fastsend.activity.SendVideoActivity;

public class MainShareFileFragment extends Fragment {

    /**
     * These fields are set by the generated binding when ButterKnife.bind runs.
     */
    @BindView(R.id.iv_fast_picture)
    public ImageView ivFastPicture;
    @BindView(R.id.iv_fast_video)
    public ImageView ivFastVideo;
    @BindView(R.id.iv_fast_software)
    public ImageView ivFastSoftware;
    @BindView(R.id.iv_fast_music)
    public ImageView ivFastMusic;

    @BindView(R.id.tv_receive)
    public TextView tvReceive;

    public View rootView;

    /**
     * One handler serves all five views and picks the target activity by view id; any other id
     * falls to default and does nothing.
     */
    @OnClick({R.id.iv_fast_picture, R.id.iv_fast_video, R.id.iv_fast_software, R.id.iv_fast_music, R.id.tv_receive})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fast_picture:
                startActivity(new Intent(getContext(), SendPictureActivity.class));
                break;
            case R.id.iv_fast_video:
                startActivity(new Intent(getContext(), SendVideoActivity.class));
                break;
            case R.id.iv_fast_software:
                startActivity(new Intent(getContext(), SendSoftwareActivity.class));
                break;
            case R.id.iv_fast_music:
                startActivity(new Intent(getContext(), SendMusicActivity.class));
                break;
            case R.id.tv_receive:
                startActivity(new Intent(getContext(), NewDeviceReceiveActivity.class));
                break;
            default:
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (rootView == null)
            rootView = inflater.inflate(R.layout.fastshare_activity_main, null);

        // Binds on every call, including when the cached view is reused.
        ButterKnife.bind(this, rootView);
        // A reused view may still be attached to the old container, and adding a view that already
        // has a parent throws IllegalStateException, so it is removed first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


}
