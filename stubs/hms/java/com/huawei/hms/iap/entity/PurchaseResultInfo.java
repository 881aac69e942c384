/* Stand-in for HMS IAP's purchase result, as the cashier's returned Intent carries it. */
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {
    private final int _returnCode;
    private final String _inAppPurchaseData;
    private final String _inAppDataSignature;

    public PurchaseResultInfo(int returnCode, String inAppPurchaseData, String inAppDataSignature) {
        _returnCode = returnCode;
        _inAppPurchaseData = inAppPurchaseData;
        _inAppDataSignature = inAppDataSignature;
    }

    public int getReturnCode() {
        return _returnCode;
    }

    public String getInAppPurchaseData() {
        return _inAppPurchaseData;
    }

    public String getInAppDataSignature() {
        return _inAppDataSignature;
    }
}
