/*
 * Backs a list of store apps in which each row shows a StoreSoftwareBean and follows the
 * OkDownload task found by the bean's download URL. getView binds a row, and startDownload
 * registers a DownloadCallback that forwards task progress to ViewHolder.onResult. onResult turns
 * a Progress status into a bean state, and updateView turns that state into the button label and
 * the progress bar. A click on the state button goes to ViewHolder.start, which starts, pauses,
 * restarts, installs or tracks usage depending on the task status and bean state.
 */
package com.welnovio.trans.staff.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.download.cache.DownloadHelper;
import app.transfer.model.AppUsageTimer;
import app.transfer.model.UsageTask;
import app.device.info.ApkUtils;
import app.device.info.AppLog;
import app.device.info.DeviceInfoUtils;
import app.device.info.Md5Utils;
import app.device.info.ToastUtil;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.welnovio.trans.R;
import com.welnovio.trans.bean.StoreSoftwareBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SoftwareDownListAdapter extends BaseAdapter {
    /**
     * setData replaces this list rather than copying it, and getCount returns 0 when it is null.
     */
    public List<StoreSoftwareBean> beans = new ArrayList<>();
    public Context context;
    public SoftwareDownListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans==null?null:beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are recycled. A new view gets a holder stored as its tag, and a reused view first
        // unregisters its old download listener so the previous item's progress stops reaching
        // this row.
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_down_app_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
            DownloadTask mTask = holder.getTask();
            if ( mTask != null) {
                mTask.unRegister(holder.getTag());
            }
        }
        StoreSoftwareBean sb = beans.get(i);
        holder.setBean(sb);
        holder.tvAppName.setText(sb.getName());
        holder.tvTips1.setText(sb.getTips1());
        // The icon is drawn with corners rounded by 30 through Glide, and no load is issued when
        // the icon URL is empty.
        if(!TextUtils.isEmpty(sb.getIconUrl())) {
            Glide.with(context).load(sb.getIconUrl()).apply(RequestOptions.bitmapTransform(
                    new RoundedCorners(30))).into(holder.ivAppIcon);
        }
        // This must run before updateView, because startDownload calls onResult, which sets the
        // bean state from the task's progress that updateView then shows.
        startDownload(sb, holder);
        holder.updateView();

        return view;
    }


    /**
     * Returns with no changes when the URL is null or no task exists for it yet, so the holder
     * keeps whatever tag and task it had before.
     */
    public void startDownload(final StoreSoftwareBean bean, final ViewHolder holder) {
        if ( bean.getDownloadUrl() == null)
            return;
        DownloadTask mTask = OkDownload.getInstance().getTask(bean.getDownloadUrl());
        if(mTask == null) return;
        // buildTag makes a new String on each call, so the callback and the holder share one
        // instance that the identity checks in DownloadCallback can match.
        final String tag = buildTag(mTask);
        mTask.register( new DownloadCallback( tag, holder));
        holder.setTag(tag);
        holder.setTask(mTask);
        // Pushes the task's current progress at once so the row shows the right state before any
        // callback fires.
        holder.onResult(mTask.progress);
    }

    public final String buildTag( DownloadTask task) {
        // The prefix keeps this listener's tag apart from the task's own progress tag; for
        // example, task tag u gives adapter_u.
        return "adapter_"+task.progress.tag;
    }

    public void setData(List<StoreSoftwareBean> list) {
        this.beans = list;
        notifyDataSetChanged();
    }

    /**
     * Resets every bean with the given package name to not-downloaded and redraws the list, so
     * several matching beans all reset. A null name or a null list is ignored.
     */
    public void onPackageChanged(String pack) {
        if ( pack == null || beans == null) return;
        for ( StoreSoftwareBean bean: beans) {
            if (pack.equals(bean.getPkgName())) {
                bean.setState(StoreSoftwareBean.STATE_UN_DOWNLOAD);
            }
        }
        this.notifyDataSetChanged();
    }


    /**
     * One callback is registered per binding, and it keeps its holder even after that holder is
     * rebound to another row.
     */
    public class DownloadCallback extends DownloadListener {
        public ViewHolder holder;

        public DownloadCallback(Object tag, ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onProgress(Progress result) {
            // This is a reference comparison. It passes only while the holder still holds the
            // exact tag string created for this callback, so a callback from an earlier binding
            // does not update a recycled row.
            if ( tag == holder.getTag() ) {
                holder.onResult(result);
            }
        }

        @Override
        public void onError(Progress result) {
            if (result.exception != null)
                result.exception.printStackTrace();
            if ( tag == holder.getTag() ) {
                holder.onResult(result);
            }
        }

        /**
         * Only logs and shows a toast with the file path; it does not pass the result to the
         * holder.
         */
        @Override
        public void onFinish(File file,  Progress result) {
            AppLog.d(tag.toString(), "onFinish---"+file.getPath());
            Toast.makeText(context, "下载完成:" + result.filePath, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(Progress result) {
        }
    }



    /**
     * Holds one row's views and the bean, task and listener tag the row is currently bound to. The
     * view fields are filled by ButterKnife.bind in the constructor.
     */
    public class ViewHolder {
        @BindView(R.id.tv_staff)
        public TextView tvStaff = null;
        @BindView(R.id.tv_app_name)
        public TextView tvAppName = null;
        @BindView(R.id.iv_app_icon)
        public ImageView ivAppIcon = null;
        @BindView(R.id.tv_tips1)
        public TextView tvTips1 = null;
        @BindView(R.id.tv_tips2)
        public TextView tvTips2;
        @BindView(R.id.tv_state)
        public TextView tvState = null;
        @BindView(R.id.progress_bar)
        public ProgressBar progressBar = null;
        @BindView(R.id.line)
        public View line;
        public StoreSoftwareBean bean;
        public String tag;
        public DownloadTask task;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
        /**
         * Click handler for the state button. An item not yet downloaded that has a URL is first
         * passed to DownloadHelper.add and bound with startDownload, and handling then continues
         * with the task's status.
         */
        @OnClick
        public void start() {
            if( bean.getState() == StoreSoftwareBean.STATE_UN_DOWNLOAD) {
                if ( TextUtils.isEmpty(bean.getDownloadUrl()) )
                    return;
                DownloadHelper.add(bean);
                startDownload(bean, this);
            }
            // task is still null when startDownload found no task, and in that case the click does
            // nothing more.
            if ( task == null) return;
            Progress result = task.progress;
            // The status decides the action: none or error restarts, loading pauses, paused
            // resumes, waiting leaves the task alone, and finished depends on the bean state.
            switch ( result.status ) {
                case Progress.NONE:
                    task.restart();
                    break;
                case Progress.WAITING:
                    break;
                case Progress.LOADING:
                    task.pause();
                    break;
                case Progress.PAUSE:
                    task.start();
                    break;
                case Progress.ERROR:
                    task.restart();
                    break;
                case Progress.FINISH:
                    // download finished: install, open or report depending on the item's state
                    String pkg = bean.getPkgName();
                    // pkg is used only for usage tracking below, and when the bean has none it is
                    // read from the downloaded APK.
                    if( TextUtils.isEmpty(pkg)) {
                        pkg = ApkUtils.getPkgName(context, result.filePath);
                        AppLog.d(tag, "pkg from file? "+pkg);
                    }
                    switch(bean.getState()) {
                        case StoreSoftwareBean.STATE_DOWNLOADED:
                        case StoreSoftwareBean.STATE_UPDATE: {
                            // A missing file turns the item into an error, so the onResult at the
                            // end shows the retry state.
                            if( result.filePath != null  && new File(result.filePath).exists()) {
                                ApkUtils.install(context, new File(result.filePath));
                            } else {
                                bean.setState(StoreSoftwareBean.STATE_ERROR);
                                result.status = Progress.ERROR;
                            }

                        }break;
                        case StoreSoftwareBean.STATE_INSTALLED:
                            // Usage tracking for an installed app needs a mobile network. Without
                            // one a toast is shown, and the early return skips onResult.
                            if ( !DeviceInfoUtils.isMobileNetwork(context)) {
                                ToastUtil.show("请使用移动网络!");
                                return;
                            } else {
                                AppUsageTimer.getInstance().addTask(context, new UsageTask(pkg, bean.getName()) {
                                    @Override
                                    public void finish(boolean allArrived) {
                                        // The row is refreshed only when allArrived is true, which
                                        // lets updateView show the completed label.
                                        if (allArrived) updateView();
                                    }
                                });
                            }
                            break;
                        case StoreSoftwareBean.STATE_ERROR_LOW_VERSION:
                            ToastUtil.show("已安装高版本");
                            break;
                    }
                    break;
            }

            // Works out the bean state again from the possibly changed progress and redraws the
            // row.
            onResult(result);
        }

        public String getTag() {
            return tag;
        }


        /**
         * Shows the bean state only. The progress bar is reset to 0 for every state except paused
         * and downloading, which keep the last stored percentage. The installed state shows the
         * completed label and disables the button once AppUsageTimer reports the package as
         * finished.
         */
        public void updateView() {
            tvStaff.setVisibility(View.GONE);
            tvState.setEnabled(true);
            progressBar.setProgress(bean.getProgress());
            switch ( bean.getState() ) {
                case StoreSoftwareBean.STATE_UN_DOWNLOAD:
                    progressBar.setProgress(0);
                    tvState.setText("下载");
                    break;
                case StoreSoftwareBean.STATE_DOWNLOADED:
                    progressBar.setProgress(0);
                    tvState.setText("安装");
                    break;
                case StoreSoftwareBean.STATE_WAITING:
                    progressBar.setProgress(0);
                    tvState.setText("等待中");
                    break;
                case StoreSoftwareBean.STATE_PAUSE:
                    tvState.setText("继续");
                    break;
                case StoreSoftwareBean.STATE_DOWNLOADING:
                    tvState.setText(bean.getProgress()+"%");
                    break;
                case StoreSoftwareBean.STATE_INSTALLED:
                    progressBar.setProgress(0);
                    if ( AppUsageTimer.getInstance().isFinished(bean.getPkgName())) {
                        tvStaff.setVisibility(View.VISIBLE);
                        tvState.setText("已完成");
                        tvState.setEnabled(false);
                    } else
                        tvState.setText("打开");
                    break;
                case StoreSoftwareBean.STATE_UPDATE:
                    progressBar.setProgress(0);
                    tvState.setText("更新");
                    break;
                case StoreSoftwareBean.STATE_ERROR:
                    tvState.setText("重试");
                    progressBar.setProgress(0);
                    break;
                case StoreSoftwareBean.STATE_ERROR_LOW_VERSION:
                    progressBar.setProgress(0);
                    tvState.setText("低版本");
                    break;
            }
        }

        /**
         * Maps a Progress to a bean state and redraws the row; a null progress means there is no
         * task record and is shown as not downloaded.
         */
        public void onResult(Progress result) {
            if ( result == null) {
                bean.setState(StoreSoftwareBean.STATE_UN_DOWNLOAD);
                updateView();
                return;
            }

            switch ( result.status) {
                case Progress.NONE:
                    bean.setState(StoreSoftwareBean.STATE_UN_DOWNLOAD);
                    break;
                case Progress.PAUSE:
                    bean.setState(StoreSoftwareBean.STATE_PAUSE);
                    break;
                case Progress.ERROR:
                    bean.setState(StoreSoftwareBean.STATE_ERROR);
                    break;
                case Progress.WAITING:
                    // updateView overwrites this label at the end of the method.
                    tvState.setText("等待");
                    bean.setState(StoreSoftwareBean.STATE_WAITING);
                    break;
                case Progress.LOADING:
                    bean.setState(StoreSoftwareBean.STATE_DOWNLOADING);
                    // fraction runs from 0 to 1; for example, 0.456 gives (int)45.6, which is 45
                    // percent.
                    bean.setProgress((int)(result.fraction*100));
                    break;
                case Progress.FINISH: {
                    // Depends on the numeric order of the state constants: a bean already at
                    // STATE_INSTALLED or a higher state keeps it, so a finished task does not
                    // restart the install checks.
                    if ( bean.getState() >= StoreSoftwareBean.STATE_INSTALLED) {
                        break;
                    }
                    DownloadHelper.FileInfo info;
                    // extra2 holds the verified FileInfo on the task, so the checks below run only
                    // until one pass succeeds.
                    if (result.extra2 != null && result.extra2 instanceof DownloadHelper.FileInfo) {
                        info = (DownloadHelper.FileInfo) result.extra2;
                    } else {
                        AppLog.d(tag, "extra2 empty");
                        if (result.filePath != null && !new File(result.filePath).exists()) {
                            AppLog.d(tag, "file empty");
                            bean.setState(StoreSoftwareBean.STATE_ERROR);
                            updateView();
                            return;
                        }
                        String md5 = bean.getFileMd5();
                        DownloadTask task = OkDownload.getInstance().getTask(result.url);
                        info = DownloadHelper.getFileInfo(result.filePath);
                        // The MD5 check is skipped when the bean has no expected MD5. A mismatch
                        // or a null info marks the task as failed and saves it so the failure
                        // persists.
                        if (info == null || (md5 != null && !TextUtils.isEmpty(md5) && !md5.equals(info.getMd5()))) {
                            AppLog.d(tag, bean.getName()+((info==null)?" file empty ":(md5+" "+info.getMd5())));
                            task.progress.status = Progress.ERROR;
                            task.save();
                            bean.setState(StoreSoftwareBean.STATE_ERROR);
                            updateView();
                            return;
                        } else {
                            // Stores the verified info on the task so that later calls take the
                            // branch above.
                            task.extra2(info);
                            task.save();
                        }
                    }
                    // 预更新 判断逻辑
                    if (TextUtils.isEmpty(bean.getPkgName()))
                        bean.setPkgName(info.getPkgName());
                    // Compares the APK with the installed app. For example, installed versionCode
                    // 5 against downloaded 7 gives UPDATE, while 7 against 7 compares the file
                    // MD5s and gives INSTALLED on a match or DOWNLOADED otherwise. An installed 8
                    // gives ERROR_LOW_VERSION.
                    if ( ApkUtils.isInstalled(context, bean.getPkgName())) {
                        String filemd5 = info.getMd5();
                        int versionCode = info.getVersionCode();
                        PackageInfo pack = ApkUtils.getInstalledPackageInfo(context, bean.getPkgName());
                        if (pack == null) {
                            AppLog.d(tag, "pkInfo empty");
                            bean.setState(StoreSoftwareBean.STATE_DOWNLOADED);
                        } else if (pack.versionCode < versionCode) {
                            bean.setState(StoreSoftwareBean.STATE_UPDATE);
                        } else if (pack.versionCode == versionCode) {
                            // Records the installed APK's MD5, size and version on the bean for
                            // the comparison that follows.
                            String path = pack.applicationInfo.publicSourceDir;
                            File file = new File(path);
                            String md5 = Md5Utils.getMd5(file);
                            bean.setInstallVersionCode(pack.versionCode);
                            bean.setInstallVersionName(pack.versionName);
                            bean.setInstallMd5(md5);
                            bean.setInstallSize(file.length());
                            AppLog.i(bean.getName() + "  down:" + filemd5 + "path:" + result.filePath
                                        + " loc:" + md5 + "path:" + path);
                            if( md5 != null && md5.equals(filemd5)) {
                                bean.setState(StoreSoftwareBean.STATE_INSTALLED);
                            } else {
                                bean.setState(StoreSoftwareBean.STATE_DOWNLOADED);
                            }
                        } else {
                            bean.setState(StoreSoftwareBean.STATE_ERROR_LOW_VERSION);
                        }
                    } else {
                        bean.setState(StoreSoftwareBean.STATE_DOWNLOADED);
                    }
                }
                    break;
            }
            updateView();
        }

        public void setBean(StoreSoftwareBean bean) {
            this.bean = bean;
        }

        public void setTask(DownloadTask task) {
            this.task = task;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public DownloadTask getTask() {
            return this.task;
        }
    }

}
