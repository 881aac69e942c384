/* Stand-in for HMS IAP's answer to a purchase request: a Status whose resolution is the cashier. */
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {
    private final Status _status;

    public PurchaseIntentResult(Status status) {
        _status = status;
    }

    public Status getStatus() {
        return _status;
    }
}
