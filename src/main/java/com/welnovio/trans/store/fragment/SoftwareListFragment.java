/*
 * Shows one list page of store software. onCreateView inflates the layout once, binds the
 * ListView, refills softwareList with four fixed entries, gives it to a fresh
 * SoftwareDownListAdapter, and opens SoftwareDetailActivity on any row tap. It also registers
 * packageReceiver for package added, removed and replaced broadcasts, and those make the adapter
 * redraw its rows. onDestroyView unregisters the receiver, so each created view holds exactly one
 * registration.
 */
package com.welnovio.trans.store.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnovio.trans.R;
import com.welnovio.trans.bean.StoreSoftwareBean;
import com.welnovio.trans.staff.adapter.SoftwareDownListAdapter;
import com.welnovio.trans.store.activity.SoftwareDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SoftwareListFragment extends Fragment {
    public View rootView;
    @BindView(R.id.lv_software)
    public ListView lvSoftware;
    public SoftwareDownListAdapter adapter;
    public List<StoreSoftwareBean> softwareList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_store_software_list, null);
        }
        ButterKnife.bind(this, rootView);
        // A reused rootView may still be attached to its previous container, so it must be
        // detached before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        adapter = new SoftwareDownListAdapter(getContext());
        // The list is a field that survives view re-creation, and clearing it first keeps it at
        // four entries instead of growing by four each time.
        softwareList.clear();
        softwareList.add(new StoreSoftwareBean("软件名称", "54M", null, null, 2, 50));
        softwareList.add(new StoreSoftwareBean("软件名称", "54M", null, null, 3, 70));
        softwareList.add(new StoreSoftwareBean("软件名称", "54M", null, null, 4, 0));
        softwareList.add(new StoreSoftwareBean("软件名称", "54M", null, null, 4, 0));
        adapter.setData(softwareList);
        lvSoftware.setAdapter(adapter);
        lvSoftware.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position is not used, so every row opens the same detail screen.
                Intent intent = new Intent(getContext(), SoftwareDetailActivity.class);
                startActivity(intent);
            }
        });
        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: data URI, and a filter with no scheme matches only
        // intents without data, so without this line no broadcast would arrive.
        filter.addDataScheme("package");
        // Registration happens on the activity and must be balanced by the unregister in
        // onDestroyView, because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        getActivity().registerReceiver(packageReceiver, filter);

        return rootView;
    }

    //接收广播并过滤
    public final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
                    || intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)
                    || intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                // The adapter stays null until the first onCreateView, and notifying it makes the
                // list rebuild its rows after a package change.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //反注册
        getActivity().unregisterReceiver(packageReceiver);
    }
}
