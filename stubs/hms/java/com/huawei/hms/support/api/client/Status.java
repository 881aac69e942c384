/* Stand-in for HMS's call status: a code, a message and the Intent that resolves it, if any. */
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class Status {
    private final int _statusCode;
    private final String _statusMessage;
    private final Intent _resolution;

    public Status(int statusCode, String statusMessage, Intent resolution) {
        _statusCode = statusCode;
        _statusMessage = statusMessage;
        _resolution = resolution;
    }

    public int getStatusCode() {
        return _statusCode;
    }

    public String getStatusMessage() {
        return _statusMessage;
    }

    public boolean hasResolution() {
        return _resolution != null;
    }

    /**
     * Starts a plain Intent; HMS keeps a PendingIntent and starts its sender.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startActivityForResult(_resolution, requestCode);
    }
}
