/* Stand-in for HMS's success listener, under the name this code calls it by. */
package com.huawei.c.a;

public interface e {
    void onSuccess(Object o);
}
