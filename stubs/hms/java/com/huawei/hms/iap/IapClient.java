/*
 * Stand-in for HMS IAP's client (Huawei's in-app purchase service, which no reachable registry
 * serves). It answers at once from iap-catalogue.properties and never charges: the cashier's
 * Intent only names the product, and the user owns nothing unless a test adds to OWNED.
 * System property hms.iap.env, read on each isEnvReady, makes that call fail with its status code.
 */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.c.a.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;

public class IapClient {
    /** The store's catalogue: product id to price. */
    private static final Properties CATALOGUE = new Properties();
    /** The purchases the user owns: purchase data JSON to its signature. */
    public static final Map<String, String> OWNED = new LinkedHashMap<String, String>();

    static {
        try (InputStream in = IapClient.class.getResourceAsStream("/iap-catalogue.properties")) {
            CATALOGUE.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * HMS checks sign-in and region with its service; here only hms.iap.env decides. Unset or
     * empty succeeds, an int fails with that code, and only 60050 carries a resolution, a sign-in
     * Intent.
     */
    public Task isEnvReady() {
        String env = System.getProperty("hms.iap.env", "");
        if (env.isEmpty()) {
            return new Task(null, null);
        }
        int code = Integer.parseInt(env);
        Intent signIn = code == 60050 ? new Intent("com.huawei.hms.account.SIGN_IN") : null;
        return fail(code, "environment not ready", signIn);
    }

    public Task obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> products = new ArrayList<ProductInfo>();
        for (String productId : req.getProductIds()) {
            if (!CATALOGUE.containsKey(productId)) {
                return fail(60001, "no product " + productId, null);
            }
            products.add(new ProductInfo(productId, CATALOGUE.getProperty(productId), 0));
        }
        return new Task(new ProductInfoResult(products), null);
    }

    public Task createPurchaseIntent(PurchaseIntentReq req) {
        if (!CATALOGUE.containsKey(req.getProductId())) {
            return fail(60001, "no product " + req.getProductId(), null);
        }
        Intent cashier = new Intent("com.huawei.hms.iap.CASHIER").putExtra("productId", req.getProductId());
        return new Task(new PurchaseIntentResult(new Status(0, "success", cashier)), null);
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        if (data == null) {
            return new PurchaseResultInfo(-1, null, null);
        }
        return new PurchaseResultInfo(data.getIntExtra("returnCode", -1),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }

    public Task obtainOwnedPurchases(OwnedPurchasesReq req) {
        return new Task(new OwnedPurchasesResult(new ArrayList<String>(OWNED.keySet()),
                new ArrayList<String>(OWNED.values())), null);
    }

    /**
     * HMS consumes on its server; here the first owned entry whose token matches is removed from
     * OWNED. Returning at once means the loop never runs on over the changed map.
     */
    public Task consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        for (String data : OWNED.keySet()) {
            try {
                if (new InAppPurchaseData(data).getPurchaseToken().equals(req.getPurchaseToken())) {
                    OWNED.remove(data);
                    return new Task(null, null);
                }
            } catch (JSONException e) {
                // not a purchase with a token: it can't be this one
            }
        }
        return fail(60052, "no owned purchase has this token", null);
    }

    private static Task fail(int code, String message, Intent resolution) {
        return new Task(null, new IapApiException(new Status(code, message, resolution)));
    }
}
