/*
 * Software detail screen that fills one recommendation ListView with five hard-coded sample rows
 * through a SoftwareListAdapter. It has two actions: back, which finishes the activity, and
 * download, which opens DownloadListActivity. SoftwareDetailActivity_ViewBinding sets the list
 * field and connects both click handlers.
 */
package com.welnovio.trans.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnovio.trans.R;
import com.welnovio.trans.base.BaseActivity;
import com.welnovio.trans.bean.StoreSoftwareBean;
import com.welnovio.trans.store.adapter.SoftwareListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 软件详情
 */
public class SoftwareDetailActivity extends BaseActivity {

    @BindView(R.id.lv_detail_recommend)
    public ListView lvRecommend;

    @Override
    public int getLayoutId() {
        return R.layout.activity_software_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initWindow();

        List<StoreSoftwareBean> mRecommendData = new ArrayList<>();
        SoftwareListAdapter mRecommendAdapter = new SoftwareListAdapter(this);
        mRecommendData.clear();
        mRecommendData.add(new StoreSoftwareBean("软件名称", "54M", null, null, 0, 0));
        mRecommendData.add(new StoreSoftwareBean("软件名称", "54M", null, null, 0, 0));
        // These rows differ from the others only in their last constructor argument, here 50 and
        // then 70.
        mRecommendData.add(new StoreSoftwareBean("软件名称", "54M", null, null, 0, 50));
        mRecommendData.add(new StoreSoftwareBean("软件名称", "54M", null, null, 0, 70));
        mRecommendData.add(new StoreSoftwareBean("软件名称", "54M", null, null, 0, 0));
        mRecommendAdapter.setData(mRecommendData);
        lvRecommend.setAdapter(mRecommendAdapter);
    }

    @OnClick(R.id.iv_detail_back)
    public void onClickBack() {
        finish();
    }

    /**
     * Uses an explicit Intent. This activity is not finished, so it stays below the download list.
     */
    @OnClick(R.id.tv_detail_download)
    public void onClickDownload() {
        startActivity(new Intent(this, DownloadListActivity.class));
    }

}
