/*
 * Lists the music files held in FileRegistry so the user can tick them, and keeps the select-all
 * box, the selection bar and the registry's selection fields in step. initView sets up the
 * adapter, loads FileRegistry.musicFiles and restores the earlier state when musicCount is
 * positive. Item clicks and select-all changes both update the adapter, show or hide the bar
 * depending on whether any path is selected, and then call updateSelection, which writes the
 * count, size and selected files back into FileRegistry. Back and confirm only finish the
 * activity, so the choice reaches the rest of the app through the registry fields.
 */
package com.welnovio.trans.changedevice.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.welnovio.trans.R;
import com.welnovio.trans.base.BaseActivity;
import com.welnovio.trans.bean.FileItem;
import com.welnovio.trans.changedevice.adapter.SelectMusicAdapter;

import java.util.Set;

import app.core.common.util.FileSizeFormatter;
import app.select.state.FileRegistry;

public class SelectMusicActivity extends BaseActivity {

  @BindView(R.id.cb_select_all)
  public CheckBox cbSelectAll;
  @BindView(R.id.lv_music)
  public ListView lvMusic;
  @BindView(R.id.ll_has_selct)
  public LinearLayout llHasSelct;
  @BindView(R.id.tv_select_count)
  public TextView tvSelectCount;
  @BindView(R.id.tv_select_size)
  public TextView tvSelectSize;
  public SelectMusicAdapter adapter;

  @Override
  public void initView(Bundle savedInstanceState) {
    initWindow();
    setTitleText("\u97f3\u4e50\u9009\u62e9");
    // setCompoundDrawables draws using the drawable's own bounds, so without the setBounds call
    // below the radio icon would have zero size.
    Drawable drawable = getDrawable(R.drawable.btn_select_radio_selector);
    drawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.x32),
        (int) getResources().getDimension(R.dimen.x32));
    cbSelectAll.setCompoundDrawables(drawable, null, null, null);
    cbSelectAll.setVisibility(View.VISIBLE);

    adapter = new SelectMusicAdapter(this);
    lvMusic.setAdapter(adapter);
    lvMusic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter toggles the item first, so the empty check and updateSelection below both
        // see the new selection.
        adapter.toggleItem(position);

        if (adapter.getSelectedPaths().size() == 0) {
          llHasSelct.setVisibility(View.GONE);
        } else {
          llHasSelct.setVisibility(View.VISIBLE);
        }

        updateSelection();
      }
    });
    // init data
    if (FileRegistry.musicFiles != null) {
      this.adapter.setData(FileRegistry.musicFiles);
      // The earlier state is restored only when a previous pass left a positive count; with a
      // count of 0 the box stays unchecked and the bar is left as the layout sets it.
      if (FileRegistry.musicCount > 0) {
        // Checked only when every file is selected, for example 12 files with musicCount 12.
        // Changing the state fires onSelectAllCheckedChanged, which calls adapter.selectAll.
        cbSelectAll.setChecked(FileRegistry.musicFiles.size() == FileRegistry.musicCount);
        llHasSelct.setVisibility(View.VISIBLE);
        updateSelection();
      }
    }
  }

  /**
   * setChecked fires onSelectAllCheckedChanged only when the state actually changes, so passing
   * the current value does nothing to the adapter.
   */
  public void setSelectAllChecked(boolean checked) {
    cbSelectAll.setChecked(checked);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_select_music;
  }

  @OnCheckedChanged(R.id.cb_select_all)
  public void onSelectAllCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Checking the box selects every item and unchecking clears them all, so a partial selection
    // does not survive a select-all toggle.
    adapter.selectAll(isChecked);

    if (adapter.getSelectedPaths().size() == 0) {
      llHasSelct.setVisibility(View.GONE);
    } else {
      llHasSelct.setVisibility(View.VISIBLE);
    }

    updateSelection();
  }

  /**
   * Returns early while no file list has been loaded, because the size loop below walks
   * FileRegistry.musicFiles.
   */
  public final void updateSelection() {
    if (FileRegistry.musicFiles == null) {
      return;
    }

    Set<String> selectedPaths = adapter.getSelectedPaths();
    FileRegistry.musicCount = selectedPaths.size();

    // Stays 0 when nothing is selected, so musicSize resets even though both text views keep
    // their last text.
    long totalSize = 0;
    if (selectedPaths.size() > 0) {
      tvSelectCount.setText("" + selectedPaths.size());

      // Adds up the sizes of the files whose paths are in the set; for example, files of 2, 5 and
      // 7 MB with the first and third selected give 9 MB.
      for (FileItem file : FileRegistry.musicFiles) {
        if (selectedPaths.contains(file.getPath())) {
          totalSize += file.getSize();
        }
      }

      tvSelectSize.setText(FileSizeFormatter.format(totalSize));
    }
    FileRegistry.musicSize = totalSize;

    // Only the empty case and the everything-selected case write to selectedMusic.
    if (selectedPaths.size() == 0) {
      FileRegistry.selectedMusic.clear();
    } else if (selectedPaths.size() == FileRegistry.musicFiles.size()) {
      FileRegistry.selectedMusic.addAll(FileRegistry.musicFiles);
    }
  }

  /**
   * Confirm and back share this handler, because the selection has already been written to
   * FileRegistry by updateSelection.
   */
  @OnClick({R.id.img_btn_back, R.id.tv_select_confirm})
  public void onClickBack() {
    finish();
  }
}
