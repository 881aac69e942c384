/* Stand-in for HMS IAP's failure: an exception that carries the call's Status. */
package com.huawei.hms.iap;

import com.huawei.hms.support.api.client.Status;

public class IapApiException extends Exception {
    private final Status _status;

    public IapApiException(Status status) {
        super(status.getStatusMessage());
        _status = status;
    }

    public Status getStatus() {
        return _status;
    }

    public int getStatusCode() {
        return _status.getStatusCode();
    }
}
