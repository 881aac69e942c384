/*
 * Stand-in for HMS's app-update client (no reachable registry serves it). The store's newest
 * version code is system property hms.update.version (unset: nothing newer); the update dialog
 * is the store's update screen, started on the caller.
 */
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.huawei.updatesdk.service.otaupdate.UpdateKey;

public class AppUpdateClient {
    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        Intent answer = new Intent();
        String store = System.getProperty("hms.update.version");
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            if (store != null && Long.parseLong(store) > installed) {
                answer.putExtra(UpdateKey.INFO, new ApkUpgradeInfo(Long.parseLong(store)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Answers inside checkAppUpdate; HMS calls back later, after asking the store.
        callback.onUpdateInfo(answer);
    }

    /**
     * Ignores forceUpdate, which in HMS keeps the user from dismissing the dialog.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        context.startActivity(new Intent("com.huawei.appmarket.UPDATE").putExtra(UpdateKey.INFO, info));
    }
}
