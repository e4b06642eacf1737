package com.umeng.commonsdk.listener;

/**
 * Stand-in for Umeng's OAID callback (not served).
 */
public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
