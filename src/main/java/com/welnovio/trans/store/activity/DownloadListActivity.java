/*
 * Screen that shows two ListViews from activity_download_list, each filled with hard-coded sample
 * StoreSoftwareBean rows through its own SoftwareListAdapter, and that closes itself when the back
 * icon is tapped. initView calls setAdapter on both list fields, so the binding class must have
 * set them before it runs.
 */
package com.welnovio.trans.store.activity;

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
 * 正在下载列表
 */
public class DownloadListActivity extends BaseActivity {

    @BindView(R.id.lv_download)
    public ListView lvDownload;
    @BindView(R.id.lv_recommend)
    public ListView lvRecommend;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initWindow();

        List<StoreSoftwareBean> mData = new ArrayList<>();
        // Each list needs its own adapter because setData keeps the list it is given, and getView
        // hides the divider on the last position of that list.
        SoftwareListAdapter mAdapter = new SoftwareListAdapter(this);
        mData.clear();
        mData.add(new StoreSoftwareBean("软件名称", "54M", null, null, 0, 0));
        // setData swaps in mData and calls notifyDataSetChanged, so the one row appears without
        // further calls.
        mAdapter.setData(mData);
        lvDownload.setAdapter(mAdapter);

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

    /**
     * DownloadListActivity_ViewBinding links this to the back icon through a debounced click
     * listener.
     */
    @OnClick(R.id.iv_download_back)
    public void onClickBack() {
        finish();
    }

}
