/* Stand-in for HMS's failure listener, under the name this code calls it by. */
package com.huawei.c.a;

public interface d {
    void onFailure(Exception e);
}
