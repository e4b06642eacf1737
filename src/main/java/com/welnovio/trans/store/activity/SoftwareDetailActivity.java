package com.welnovio.trans.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnovio.trans.base.BaseActivity;
import com.welnovio.trans.bean.StoreSoftwareBean;
import com.welnovio.trans.store.adapter.SoftwareListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 软件详情
 */
public class SoftwareDetailActivity extends BaseActivity {

    @BindView(2131230934)
    public ListView lvRecommend;

    @Override
    public int getLayoutId() {
        return 2131427380;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initWindow();

        // Five fixed sample rows with their own adapter. The adapter uses this list object
        // directly.
        List<StoreSoftwareBean> mRecommendData = new ArrayList<>();
        SoftwareListAdapter mRecommendAdapter = new SoftwareListAdapter(this);
        mRecommendData.clear();
        mRecommendData.add(new StoreSoftwareBean("软件名称", "54M", null, null, 0, 0));
        mRecommendData.add(new StoreSoftwareBean("软件名称", "54M", null, null, 0, 0));
        mRecommendData.add(new StoreSoftwareBean("软件名称", "54M", null, null, 0, 50));
        mRecommendData.add(new StoreSoftwareBean("软件名称", "54M", null, null, 0, 70));
        mRecommendData.add(new StoreSoftwareBean("软件名称", "54M", null, null, 0, 0));
        mRecommendAdapter.setData(mRecommendData);
        lvRecommend.setAdapter(mRecommendAdapter);
    }

    /**
     * Closes only this screen.
     */
    @OnClick(2131230899)
    public void onClickBack() {
        finish();
    }

    /**
     * This screen is not finished, so pressing back on the download list returns here.
     */
    @OnClick(2131230866)
    public void onClickDownload() {
        startActivity(new Intent(this, DownloadListActivity.class));
    }

}
