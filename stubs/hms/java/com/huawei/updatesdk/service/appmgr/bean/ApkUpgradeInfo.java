/* Stand-in for HMS's description of a newer version in the store. */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private final long _versionCode;

    public ApkUpgradeInfo(long versionCode) {
        _versionCode = versionCode;
    }
}
