/*
 * Generic result wrapper pairing an error code and message with a typed payload; errno and msg are
 * only written here, data only read, and toString prints all three.
 */
package com.baidu.navisdk.api.assets.bean;

public final class CarLogoResult<T> {
    private int errno;
    private String msg;
    private T data;

    public final void setErrno(int errno) {
        this.errno = errno;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final T getData() {
        return this.data;
    }

    @Override
    public String toString() {
        return "BNCarLogoResult(errno=" + this.errno + ", msg=" + this.msg + ", data=" + this.data + ')';
    }
}
