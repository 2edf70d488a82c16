/*
 * Wraps each server reply: a status code, a message, a typed payload T and a time value, with
 * status checked before data is read. time has no setter, so only the code that builds the object
 * fills it.
 */
package net.britelix.app.http;

/** 服务器返回的统一结构: status 为 0 时 data 有效 */
public class Response<T> {
    private int status;
    private String msg;
    private T data;
    private long time;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getTime() {
        return time;
    }
}
