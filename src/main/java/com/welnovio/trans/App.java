/*
 * Application subclass that checks two build constants at startup, installs a crash logger, sorts
 * the install channel into a type, and sets up xUtils and RxHttp. Statistics and push start only
 * once the user's consent flag is stored. It holds process-wide state that other code reads
 * through static members: the singleton instance, the activity list, the session key and the login
 * result. onCreate assigns instance and activityStack before any of that state can be used.
 */
package com.welnovio.trans;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.welnovio.trans.base.BaseActivity;
import com.welnovio.trans.bean.AppCfg;
import com.welnovio.trans.bean.LoginResult;
import com.welnovio.trans.net.RxHttpManager;
import com.welnovio.trans.net.ShareHelperApiHelper;
import com.umeng.commonsdk.UMConfigure;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.x;

import app.device.info.AppLog;
import app.device.info.JsonUtil;
import app.device.info.Logger;
import app.device.info.PrefsHelper;
import app.device.info.PushInitializer;
import app.channel.init.InitConfig;
import app.channel.init.Probe;

public class App extends Application {
    public static final String TAG = App.class.getSimpleName();


    // 动态广播的 updateAction
    public static String updateAction;

    // 支持的渠道
    public static final List<String> SUPPORTED_CHANNELS = Arrays.asList(
            "huawei",
            "oppo",
            "vivo",
            "mi",
            "yingyongbao",
            "baidu",
            "a360",
            "honor"
    );

    /**
     * Filled lazily by getChannel from the app_cfg.dat asset, separate from the channel that
     * onCreate reads through InitConfig.
     */
    public String channel;
    // 支持的渠道为 1，其余为 5
    public int channelType = 5;
    /**
     * Static, so one value is shared by the whole process until setSessionKey replaces it.
     */
    public static String sessionKey = "xxxx";
    public static void setSessionKey(String s) {
        sessionKey = s;
    }
    public static String getSessionKey() {
        return sessionKey;
    }

    /**
     * Assigned in onCreate, so getInstance and getContext return null if called before that.
     */
    public static App instance;
    // activity栈
    public static List<BaseActivity> activityStack;
    public static App getInstance() {
        return instance;
    }
    public LoginResult loginResult;

    @Override
    public void onCreate() {
        super.onCreate();
        // 如果不是 https 的话，抛出错误
        if (!ShareHelperApiHelper.baseUrl.startsWith("https://")) {
            Log.e("App", "not https url: " + ShareHelperApiHelper.baseUrl);
            throw new RuntimeException("初始化错误1");
        }
        // A key whose length is not exactly 24 also aborts startup, and both checks run before
        // instance is assigned.
        if(ShareHelperApiHelper.DEVICE_INFO_EN_KEY.length != 24) {
            Log.e("App", "错误的 key 长度");
            throw new RuntimeException("初始化错误2");
        }
        // 初始化动态广播 updateAction
        App.updateAction = getPackageName() + ".action.UPDATE_STATUS";

        instance = this;
        AppLog.init(this);
        // 记录未捕获的异常
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // When no handler was installed before, the error is only logged and nothing else handles
        // it.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Logs the error, then hands it to the handler installed before (the system's,
                // which ends the process).
                AppLog.error("uncaughtException:" + t.getName(), e);
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, e);
                }
            }
        });
        Probe.start();
        // 获取渠道号，并判断是否为支持的渠道
        String channel = getInitChannel();
        Arrays.asList("NONE").contains(channel);
        SUPPORTED_CHANNELS.contains(channel);
        // For example, "huawei" sets channelType to 1, while "NONE", "UNKNOWN" or any name not in
        // the list keeps the default 5. The match is case-sensitive, so "Huawei" also stays 5.
        if (SUPPORTED_CHANNELS.contains(channel)) {
            channelType = 1;
        }
        // activityStack is null until this line, so addActivity or removeActivity called earlier
        // would throw NullPointerException.
        activityStack = new ArrayList<>();
        try {
            // A failure reading or applying the stored countdown is only printed, so startup
            // continues.
            PrefsHelper.setCountdown(PrefsHelper.get("countdown"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //  初始化xUtils框架
        x.Ext.init(this);
        //  是否输出debug日志
        x.Ext.setDebug(false);
        // 初始化网络请求 框架 Rxhttp
        RxHttpManager.init(this);
        // 初始化统计部分
        initStatistics();
    }
    // 向栈中压入 activity
    public void addActivity(BaseActivity activity) {
        activityStack.add(activity);
    }


    public int getChannelType() {
        return channelType;
    }

    // 判断是否为支持渠道
    public boolean isChannelValid(String channel) {
        return SUPPORTED_CHANNELS.contains(channel);
    }

    public String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            // Any failure opening or parsing the asset, including a null parse result, is printed
            // and falls through to the UNKNOWN default. A non-empty result is cached in channel,
            // so later calls skip the asset.
            try (InputStream is = getAssets().open("app_cfg.dat")) {
                StringBuilder sb = new StringBuilder();
                byte[] bytes = new byte[1024];
                int len;
                while ((len = is.read(bytes)) != -1) {
                    sb.append(new String(bytes, 0, len));
                }
                AppCfg appCfg = JsonUtil.fromJson(sb.toString(), AppCfg.class);
                channel = appCfg.getChannel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(channel)) {
                channel = "UNKNOWN";
            }
        }
        return channel;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    // 获取渠道号
    public String getInitChannel() {
        return InitConfig.getInstance().getChannel();
    }

    public void initStatistics( ) {
        // Without a stored true for pro_agree, statistics and push are skipped entirely. The
        // method can be called again after consent is given to start them then.
        SharedPreferences share = getSharedPreferences("share_pro",MODE_PRIVATE);
        Boolean agree = share.getBoolean("pro_agree",false);
        if (!agree){
            return;
        }
        Logger.debug(("SDK 初始化"));
        // An exception from any SDK call is printed, and the steps after it in this block are
        // skipped, but the app keeps running.
        try {
            Logger.info(TAG, "release " + getChannel());
            StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
            StatService.setAppChannel(getApplicationContext(), getChannel(), true);
            StatService.autoTrace(this);
            UMConfigure.setLogEnabled(false);
            PushInitializer.init(getApplicationContext());
            initPush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public LoginResult getLoginResult() {
        return loginResult;
    }

    public static Context getContext() {
        return instance;
    }

    public int getVersionCode() {
        return packageInfo().versionCode;
    }

    public String getVersionName() {
        return packageInfo().versionName;
    }

    /**
     * If the app's own package is not found, this throws IllegalStateException, and getVersionCode
     * and getVersionName pass it on.
     */
    public PackageInfo packageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
    // 初始化推送消息
    public final void initPush() {
        // Registration runs on a new background thread, one per call whenever needsRegister
        // returns true.
        if (PushInitializer.needsRegister(getApplicationContext())){
            new Thread(() -> PushInitializer.register(getApplicationContext())).start();
        }
    }

    // 移除 activity
    public void removeActivity(BaseActivity activity) {
        // List.remove uses equals and removes only the first matching entry; an activity that is
        // not in the list is ignored.
        activityStack.remove(activity);
    }
}
