/* Stand-in for HMS IAP's purchase request. */
package com.huawei.hms.iap.entity;

public class PurchaseIntentReq {
    private String _productId;

    public void setProductId(String productId) {
        _productId = productId;
    }

    public String getProductId() {
        return _productId;
    }

    /** The stand-in's catalogue holds consumables (price type 0) alone. */
    public void setPriceType(int priceType) {
    }
}
