/*
 * checkUpdate gets an update client for the activity and hands it a callback that captures both,
 * so the answer is acted on with that same client and activity. Only an ApkUpgradeInfo under
 * UpdateKey.INFO counts as a newer version. A missing extra, or one of another type, just logs
 * that none was found.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.huawei.updatesdk.service.otaupdate.UpdateKey;

import java.io.Serializable;

/**
 * Asks Huawei's app-update service whether the store holds a newer version of this app, and shows
 * the store's update dialog on the activity when it does.
 */
public class ADHuaWeiUpdateManager {
    public void checkUpdate(final Activity activity) {
        final AppUpdateClient client = JosApps.getAppUpdateClient(activity);
        client.checkAppUpdate(activity, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                Serializable info = intent.getSerializableExtra(UpdateKey.INFO);
                if (info instanceof ApkUpgradeInfo) {
                    Log.i("huawei_pay","new version found");
                    // The false is forceUpdate, so the update is offered, not forced.
                    client.showUpdateDialog(activity, (ApkUpgradeInfo) info, false);
                } else {
                    Log.i("huawei_pay","no new version");
                }
            }
        });
    }
}
