/*
 * Lists the software items found by a delayed storage scan in a grid, lets the user pick which to
 * send, and keeps the picked count and byte total in FileRegistry's static soft fields. initView
 * asks for write-storage permission, and only a grant leads to loadFiles, which shows a loader and
 * has executor run the scan 2000 ms later. The scan task stores the list, its total size and
 * count, and a new selectedSoft set holding every item. Then, on the UI thread, it builds the
 * adapter, fills the grid and syncs the select-all box. Item taps and the select-all box both
 * change the adapter's selection and then call updateSelectedSize.
 */
package com.welnovio.trans.fastsend.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.welnovio.trans.R;
import com.welnovio.trans.base.BasePerActivity;
import com.welnovio.trans.bean.FileItem;
import com.welnovio.trans.changedevice.activity.OldDeviceSendActivity;
import com.welnovio.trans.changedevice.adapter.SelectSoftwareAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.device.info.FileScanner;
import app.select.state.FileRegistry;

public class SendSoftwareActivity extends BasePerActivity {

    @BindView(R.id.iv_action_return)
    public ImageView ivActionReturn;
    @BindView(R.id.tv_action_title)
    public TextView tvActionTitle;
    @BindView(R.id.cb_select_all)
    public CheckBox cbSelectall;
    @BindView(R.id.gv_software)
    public GridView gvSoftware;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;

    /**
     * Null until the UI-thread step of loadFiles creates it, and replaced by a new instance on
     * each load; the select-all handler returns early while it is null.
     */
    public SelectSoftwareAdapter adapter;

    @OnClick({R.id.iv_action_return, R.id.tv_confirm})
    public void onClick(View view) {

        int id = view.getId();

        if(id == R.id.iv_action_return) {

            finish();

        }else if(id == R.id.tv_confirm) {

           Intent intent = new Intent(this, OldDeviceSendActivity.class);
           // The whereIntent extra holds this class's name as a literal string, so renaming the
           // class does not change it.
           intent.putExtra("whereIntent","SendSoftwareActivity");
           startActivity(intent);

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Fills the @BindView fields and attaches the click and checked-change handlers; until
        // this returns those fields are null.
        ButterKnife.bind(this);
    }

    /**
     * This also fires when setChecked is called in code and the state actually changes. Before
     * the scan has made the adapter (its delay, or storage refused) there is nothing to select.
     */
    @OnCheckedChanged({R.id.cb_select_all})
    public void onSelectAllCheckedChanged(CompoundButton buttonView,
                                          boolean isChecked) {

        if (adapter == null) return;

        adapter.selectAll(isChecked);

        updateSelectedSize();
    }

    /**
     * Recomputes the count and byte total from the adapter's selected paths. It overwrites the
     * softCount and softSize that loadFiles set for the whole scan. Example: files of 10 and 30
     * bytes with only the first selected give count 1 and size 10.
     */
    public final void updateSelectedSize(){

        List<FileItem> all = FileRegistry.softFiles;

        if(all == null){

            return;
        }

        //已经选择的文件
        Set<String> allPaths = adapter.getSelectedPaths();

        // The count is the number of selected paths taken straight from the set, so it does not
        // depend on how many list items match.
        FileRegistry.softCount = allPaths.size();

        long selectedSize = 0;

        if(allPaths.size() > 0){

            for(FileItem photo : all){

                // Each list item whose path is selected adds its size, so two items sharing one
                // path are both added.
                if(allPaths.contains(photo.getPath())){

                    selectedSize = selectedSize + photo.getSize();
                }

            }

        }

        FileRegistry.softSize = selectedSize;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        initWindow();

        tvActionTitle.setText("软件快传");

        // setCompoundDrawables draws with the bounds already set on the drawable, so the icon is
        // first made a square of the checkbox dimension.
        Drawable drawable = getDrawable(R.drawable.cb_gou);

        drawable.setBounds(0,0,(int)getResources().getDimension(R.dimen.checkbox),
                (int)getResources().getDimension(R.dimen.checkbox));

        cbSelectall.setCompoundDrawables(drawable,null,null,null);

        cbSelectall.setVisibility(View.VISIBLE);

        // The outcome comes back through onPermissionResult; nothing is scanned until then.
        requestPermissions();
    }

    public void setSelectAllChecked(boolean isChecked){

        // When the state actually changes this also runs onSelectAllCheckedChanged, which selects
        // everything or nothing in the adapter.
        cbSelectall.setChecked(isChecked);
    }

    @Override
    public String[] getPermissions() {

        return new String[]{WRITE_EXTERNAL_STORAGE};
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_send_software;
    }

    @Override
    public void onPermissionResult(boolean granted) {

        // On refusal no scan is scheduled, the loader is never shown and adapter stays null.
        if(granted){

            loadFiles();

        }

    }

    public void loadFiles(){

        showLoading();

        // The scan runs off the UI thread on the base class's executor, starting 2000 ms after
        // this call.
        executor.schedule(new Runnable() {

            @Override
            public void run() {

                List<FileItem> files = FileScanner.scanSoftware(SendSoftwareActivity.this, 2);

                long totalSize = 0;

                // Sum of all scanned sizes; for example, items of 10 and 30 bytes give 40.
                for(FileItem fileItem : files){

                    totalSize += fileItem.getSize();
                }

                FileRegistry.softFiles = files;

                FileRegistry.softSize = totalSize;

                FileRegistry.softCount = files.size();

                // Each load replaces the set instead of adding to it, so items from a previous
                // scan do not carry over.
                FileRegistry.selectedSoft = new HashSet<>();

                FileRegistry.selectedSoft.addAll(files);

                // The adapter, grid and checkbox may only be touched on the UI thread, so that
                // work is posted there.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        adapter = new SelectSoftwareAdapter(SendSoftwareActivity.this);

                        gvSoftware.setAdapter(adapter);

                        gvSoftware.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position,
                                                    long id) {

                                adapter.toggleSelection(position);

                                updateSelectedSize();
                            }
                        });

                        if(FileRegistry.softFiles != null){

                            adapter.setItems(FileRegistry.softFiles);

                            // softCount still equals the list size here, so the box ends up
                            // checked. An empty scan leaves the box and totals alone.
                            if(FileRegistry.softCount > 0) {

                                cbSelectall.setChecked(FileRegistry.softFiles.size() == FileRegistry.softCount);

                                // If the box was already checked, no change event runs the
                                // handler, so the totals are recomputed here as well.
                                updateSelectedSize();
                            }
                        }

                        hideLoading();
                    }
                });

            }
        },2000, TimeUnit.MILLISECONDS);

    }

}
