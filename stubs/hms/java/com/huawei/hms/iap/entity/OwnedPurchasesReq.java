/* Stand-in for HMS IAP's query of the purchases the user owns. */
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    /** The stand-in's catalogue holds consumables (price type 0) alone. */
    public void setPriceType(int priceType) {
    }
}
