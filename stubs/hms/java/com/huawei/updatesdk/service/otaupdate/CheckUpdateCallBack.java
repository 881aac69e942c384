/* Stand-in for HMS's app-update answer: an Intent that holds UpdateKey.INFO when the store has a newer version. */
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

public interface CheckUpdateCallBack {
    void onUpdateInfo(Intent intent);
}
