/* Stand-in for HMS IAP's product: its id, price and status (0: on sale). */
package com.huawei.hms.iap.entity;

public class ProductInfo {
    private final String _productId;
    private final String _price;
    private final int _status;

    public ProductInfo(String productId, String price, int status) {
        _productId = productId;
        _price = price;
        _status = status;
    }

    public String getProductId() {
        return _productId;
    }

    public String getPrice() {
        return _price;
    }

    public int getStatus() {
        return _status;
    }
}
