/*
 * Starts a local-only Wi-Fi hotspot each time the service is started. It does this by posting
 * message 100 to its own Messenger, whose handler calls startHotspot. Each hotspot outcome is
 * broadcast as a package-limited "hot_spot_data" intent carrying state, ssid and password. While
 * the hotspot runs, the reservation is kept in a field and handed to NetworkUtil.saveReservation,
 * and a daemon HolderThread loops until onStopped tells it to stop.
 */
package com.welnovio.trans.changedevice.server;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.device.info.Logger;
import app.share.file.util.NetworkUtil;

public class HotspotServer extends Service {
    /**
     * The handler is created during field initialisation, so it uses the looper of the thread
     * constructing the service.
     */
    public final Messenger messenger = new Messenger(new MessageHandler());
    public WifiManager wifiManager;
    //热点连接后ssid
    public String ssid = null;
    //热点连接后密码
    public String password = null;
    public WifiManager.LocalOnlyHotspotReservation reservation = null;
    public HolderThread mHolderThread;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered, so the messenger is reached only from onStartCommand.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Message message = Message.obtain();
        // Every start command, repeats included, sends code 100 and so makes another
        // startLocalOnlyHotspot call.
        message.what = 100;
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The broadcast is limited to this app's package. state is 1 when started, 2 when stopped, and
     * otherwise minus the reason from onFailed (-1 no channel, -2 generic failure, ...), which
     * cannot be taken for 1 or 2. ssid and password are null except for state 1.
     */
    public final void sendState(int state, String ssid, String password) {
        Intent intent = new Intent("hot_spot_data");
        intent.setPackage(getPackageName());
        intent.putExtra("state", state);
        intent.putExtra("ssid", ssid);
        intent.putExtra("password", password);
        sendBroadcast(intent);
    }

    public final class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Any other code goes to the default Handler behaviour.
            if (msg.what == 100) {
                Logger.info("ApServer", "receive message from client");
                startHotspot();
            } else {
                super.handleMessage(msg);
            }
        }

    }

    public void startHotspot() {
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Without fine location permission the method returns quietly, and no state is broadcast,
        // so listeners hear nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The new Handler() takes the looper of the calling thread, which is the messenger
        // handler's thread, so the callbacks run there.
        wifiManager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
            @Override
            public void onStarted(WifiManager.LocalOnlyHotspotReservation startedReservation) {
                super.onStarted(startedReservation);
                reservation = startedReservation;
                mHolderThread = new HolderThread(reservation);
                // As a daemon, this thread does not keep the process alive by itself.
                mHolderThread.setDaemon(true);
                mHolderThread.start();
                NetworkUtil.saveReservation(reservation);
                // Both values come from the reservation's WifiConfiguration and are broadcast with
                // state 1.
                ssid = reservation.getWifiConfiguration().SSID;
                password = reservation.getWifiConfiguration().preSharedKey;
                sendState(1, ssid, password);
            }

            @Override
            public void onStopped() {
                super.onStopped();
                reservation = null;
                // This expects onStarted to have run first and set mHolderThread.
                mHolderThread.stopHolding();
                NetworkUtil.saveReservation(null);
                sendState(2, null, null);
            }

            @Override
            public void onFailed(int reason) {
                super.onFailed(reason);
                // The failure reason is negated, so reason 1 is broadcast as state -1.
                sendState(-reason, null, null);
            }
        }, new Handler());
    }

    // Keeps running while the hotspot reservation is held
    public class HolderThread extends Thread {
        public WifiManager.LocalOnlyHotspotReservation reservation;
        /**
         * volatile makes the write from stopHolding on the callback thread visible to the loop in
         * run.
         */
        public volatile boolean stopped = false;

        public HolderThread(WifiManager.LocalOnlyHotspotReservation reservation) {
            this.reservation = reservation;
        }

        @Override
        public void run() {
            super.run();
            // The flag is checked once per 500 ms wake-up. An interrupt is only printed and does
            // not end the loop; only stopHolding does.
            while (!stopped) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.d("HolderThread", "HolderThread is running, thread id: " + currentThread().getId());
            }
        }

        public void stopHolding() {
            stopped = true;
        }
    }
}
