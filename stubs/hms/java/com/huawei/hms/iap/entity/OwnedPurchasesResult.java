/* Stand-in for HMS IAP's owned purchases: purchase data and signatures in one order. */
package com.huawei.hms.iap.entity;

import java.util.List;

/**
 * Has no continuation token; HMS pages long lists through one.
 */
public class OwnedPurchasesResult {
    private final List<String> _inAppPurchaseDataList;
    private final List<String> _inAppSignature;

    public OwnedPurchasesResult(List<String> inAppPurchaseDataList, List<String> inAppSignature) {
        _inAppPurchaseDataList = inAppPurchaseDataList;
        _inAppSignature = inAppSignature;
    }

    public List<String> getInAppPurchaseDataList() {
        return _inAppPurchaseDataList;
    }

    public List<String> getInAppSignature() {
        return _inAppSignature;
    }
}
