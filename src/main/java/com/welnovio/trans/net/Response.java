/*
 * Envelope for a server answer: state, message and typed data. notOk is true for any nonzero
 * state.
 */
package com.welnovio.trans.net;

/**
 * The server's envelope: state 0 is success, msg says why otherwise, data is the answer.
 */
public class Response<T> {
    public int state;
    public String msg;
    public T data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean notOk() {
        return state != 0;
    }
}
