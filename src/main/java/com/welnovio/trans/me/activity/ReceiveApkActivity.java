/*
 * Lists the .apk files in one folder on external storage, sorted by path, and hands the tapped one
 * to ApkUtils for installing.
 */
package com.welnovio.trans.me.activity;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welnovio.trans.R;
import com.welnovio.trans.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.device.info.ApkUtils;

/**
 * The APKs this phone received (kind 4, under <external storage>/Zhuanji/soft/), listed by file
 * name; a tapped one is handed to the system installer.
 */
public class ReceiveApkActivity extends BaseActivity {

    public final List<File> apkFiles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_apk;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initWindow();
        setTitleText("接收的安装包");
        List<String> names = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/Zhuanji/soft").listFiles();
        if (files != null) {
            // Sorted by full path, which within one folder is case-sensitive name order.
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".apk")) {
                    // apkFiles and names grow together, so a list position maps to the same file.
                    apkFiles.add(file);
                    names.add(file.getName());
                }
            }
        }
        ListView lvApk = findViewById(R.id.lv_apk);
        lvApk.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // position indexes apkFiles directly, which works because both lists were filled in step.
        lvApk.setOnItemClickListener((parent, view, position, id) -> ApkUtils.install(this, apkFiles.get(position)));
    }
}
