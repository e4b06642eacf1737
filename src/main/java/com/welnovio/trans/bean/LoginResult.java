/*
 * Holds the fields of one login result: workNumber, token, code, flag, nick, avatar, uid and sid,
 * each public with a getter and a setter.
 */
package com.welnovio.trans.bean;

/**
 * 登录
 */
public class LoginResult {

    public String workNumber;
    public String token;
    /**
     * code starts at -1 rather than 0, so a result whose code was never filled in reads -1; flag
     * has no such default and reads 0.
     */
    public int code = -1;
    public int flag;
    public String nick;
    public String avatar;
    public String uid;
    public String sid;

    public String getAvatar() {
        return avatar;
    }

    public int getCode() {
        return code;
    }

    public int getFlag() {
        return flag;
    }

    public String getNick() {
        return nick;
    }

    public String getSid() {
        return sid;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getWorkNumber() {
        return workNumber;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWorkNumber(String workNumber) {
        this.workNumber = workNumber;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, token included, with no quoting, so null values
        // appear as null.
        return "LoginResult [workNumber=" + workNumber + ", token=" + token + ", code=" + code
                + ", flag=" + flag + ", nick=" + nick + ", avatar=" + avatar + ", uid=" + uid
                + ", sid=" + sid + "]";
    }


}
