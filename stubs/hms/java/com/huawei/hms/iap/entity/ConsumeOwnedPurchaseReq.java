/* Stand-in for HMS IAP's request to consume an owned purchase. */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseReq {
    private String _purchaseToken;

    public void setPurchaseToken(String purchaseToken) {
        _purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return _purchaseToken;
    }
}
