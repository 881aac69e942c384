/* Stand-in for HMS IAP's product query. */
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoReq {
    private List<String> _productIds;

    /** The stand-in's catalogue holds consumables (price type 0) alone. */
    public void setPriceType(int priceType) {
    }

    public void setProductIds(List<String> productIds) {
        _productIds = productIds;
    }

    public List<String> getProductIds() {
        return _productIds;
    }
}
