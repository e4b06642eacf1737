/*
 * Holds two public values, asId and ts, readable and writable directly or through getters and
 * setters; toString prints both.
 */
package com.welnovio.trans.bean;

public class AppSettings {


    public String asId;
    public long ts;

    public String getAsId() {
        return asId;
    }

    public long getTs() {
        return ts;
    }

    public void setAsId(String asId) {
        this.asId = asId;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    @Override
    public String toString() {
        return "AppSettings [asId=" + asId + ", ts=" + ts + "]";
    }


}
