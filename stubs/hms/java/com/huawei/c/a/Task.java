/* Stand-in for HMS's task: the finished result or failure of one IapClient call. */
package com.huawei.c.a;

public class Task {
    private final Object _result;
    private final Exception _failure;

    public Task(Object result, Exception failure) {
        _result = result;
        _failure = failure;
    }

    public Task a(e listener) {
        if (_failure == null) {
            listener.onSuccess(_result);
        }
        return this;
    }

    public Task a(d listener) {
        if (_failure != null) {
            listener.onFailure(_failure);
        }
        return this;
    }
}
