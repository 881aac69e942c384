/* Stand-in for HMS IAP's answer to a product query. */
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoResult {
    private final List<ProductInfo> _productInfoList;

    public ProductInfoResult(List<ProductInfo> productInfoList) {
        _productInfoList = productInfoList;
    }

    public List<ProductInfo> getProductInfoList() {
        return _productInfoList;
    }
}
