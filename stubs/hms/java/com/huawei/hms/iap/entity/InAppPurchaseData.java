/* Stand-in for HMS IAP's purchase data, parsed from its JSON. */
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final String _purchaseToken;

    public InAppPurchaseData(String json) throws JSONException {
        // Reads only purchaseToken; HMS parses every field.
        _purchaseToken = new JSONObject(json).optString("purchaseToken");
    }

    public String getPurchaseToken() {
        return _purchaseToken;
    }
}
