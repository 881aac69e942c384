/*
 * Runs consumable in-app purchases through the Huawei IAP client and reports results to the game
 * through static native methods. setActivity stores the activity that every IAP call uses and maps
 * four product IDs to game indices 0 to 3; it has to run before initPay. initPay checks the IAP
 * environment and, on success, sets isSupportIap, requests every product's price and consumes any
 * purchases still owned. addPay opens the purchase UI, and pay_result takes the returned Intent,
 * verifies its SHA256withRSA signature against the embedded public key, consumes the purchase and
 * calls onPaySuccess.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Base64;
import android.util.Log;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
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

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ADPayManager {
    /**
     * Static, so every instance shares one activity; each Iap.getIapClient call passes it, and it
     * stays unset until setActivity runs.
     */
    private static Activity _activity;
    public String _pay_rID;
    /**
     * Maps game index to store product ID; setActivity fills it, and getProductName and
     * getProductID read it.
     */
    private List<ProductItem> productIdList;
    /**
     * Base64 text of an X.509-encoded RSA public key, passed to doCheck to verify purchase data
     * signatures.
     */
    private String _pub_key;
    /**
     * False until the environment check succeeds; addPay and addOrder return early while it is
     * false.
     */
    public boolean isSupportIap;
    public ADPayManager(){
        productIdList = new ArrayList<ProductItem>();
        _pub_key = "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAgN8mNFAafIt81iKCYvzxrUGMDU3+V6LnxZe8oageGujv7lBQvii0kQ+Qdq6V1UT4i2+oOXQ4XaBMbgtgCImAYbnZqVU0bNsP1NAZ0YlReFYoCUmCiX3P7C+4CSIyRINZt9aTjZKFVwBIqrzBitQOrrt+DbXvufOIh9JatJSG9zZWKv5sCgfT+SjYpV1H7+EFw50EUYG6ugAEerROpT/f15RwZ/0adrXZyfVoE8fLejYmHSvC1wuU0VNPfYAqbxb85cQyj2dyhOdPXbyR0NvjEQDQaHHrUdbcCya7EfCa1c7DW63aN0nivOOwMEx6AsGu4cDMmjF5xzdkdCU3l5mhe+k3NU8uEeVUT00RtmR2DVUYD30hlF+l/KbuF4i+IpRn3sU8IlxA33wpPWtuWaXMkDWksoUH3q7LFO9egVINDp2/YOyTaaIP5gwgPsHMSXNL+2KNtyZRldGe+55EB3T7AtxlCBgzOXKeYx6uwnLxRo/bKTJjUumw0yp8Iqaob8ZfAgMBAAE=";
        isSupportIap = false;
    }

    /**
     * Each call appends another four items. Later duplicates carry the same index and ID pairs, so
     * both lookups still give the same answers.
     */
    public void setActivity(Activity activity) {
        _activity = activity;
        ProductItem item1 = new ProductItem();
        item1.index = 0;
        item1.productId = "all_1";

        ProductItem item2 = new ProductItem();
        item2.index = 1;
        item2.productId = "jewelry_1";

        ProductItem item3 = new ProductItem();
        item3.index = 2;
        item3.productId = "makeup_1";

        ProductItem item4 = new ProductItem();
        item4.index = 3;
        item4.productId = "dressup_1";

        productIdList.add(item1);
        productIdList.add(item2);
        productIdList.add(item3);
        productIdList.add(item4);
    }

    /**
     * Starts the update check first, then queries whether IAP can run. The outcome arrives
     * asynchronously, so isSupportIap is still false when this method returns.
     */
    public void initPay() {

        ADHuaWeiUpdateManager update = new ADHuaWeiUpdateManager();
        update.checkUpdate(_activity);
        Log.d("huawei_pay","initPay");
        Iap.getIapClient(_activity).isEnvReady().a(new com.huawei.c.a.e() {
            @Override
            public void onSuccess(Object o) {
                // 获取结果成功
                isSupportIap = true;
                Log.i("huawei_pay","current region support to HUAWEI Iap");
                // isSupportIap was set just above, and the order matters: addOrder returns without
                // querying while the flag is false. Each index gets its own price request and
                // reports separately.
                for(int i = 0;i< productIdList.size(); i++){
                    getProductPrice(i);
                }
                // 查询是否有未消耗的订单
                addOrder();
            }
        }).a(new com.huawei.c.a.d() {
            @Override
            public void onFailure(Exception e) {
                // 获取失败原因
                if (e instanceof IapApiException) {
                    Status status = ((IapApiException) e).getStatus();
                    int statusCode = status.getStatusCode();
                    // For 60050 with a resolution, the resolution flow is launched under request
                    // code 6666. If a SendIntentException is thrown it is ignored, and
                    // isSupportIap stays false.
                    if(statusCode == 60050){
                        if (status.hasResolution()) {
                            // 6666是requestCode - 只需要保证在自己应用内唯一即可
                            try {
                                status.startResolutionForResult(_activity, 6666);
                                Log.i("huawei_pay","start login");
                            } catch (IntentSender.SendIntentException exp) {

                            }
                        }
                    }//该特殊的返回值表示该国家/地区或服务商不支持 IAP SDK。
                    else if(statusCode == 60054){
                        Log.i("huawei_pay","current region does not support HUAWEI IAP");
                    }else{
                        // Any other code is only logged. Failures that are not IapApiException are
                        // not logged at all, and isSupportIap stays false in every failure case.
                        Log.i("huawei_pay","检测失败-未知错误:" + statusCode + " messgae = " + status.getStatusMessage());
                    }


                }
            }
        });
    }

    /**
     * Queries one consumable product and hands its price to the game through setProductPrice. An
     * index with no mapping sends an empty product ID.
     */
    public void getProductPrice(final int _index){
        // The request carries a single ID, so the success handler reads only the first entry of
        // the result.
        List<String> skuIds = new ArrayList<String>();
        skuIds.add(getProductName(_index));
        ProductInfoReq req = new ProductInfoReq();
        // priceType: 0：消耗型商品  1：非消耗型商品  2：订阅型商品
        req.setPriceType(0);
        req.setProductIds(skuIds);
        // 获取Iap客户端实例
        Iap.getIapClient(_activity).obtainProductInfo(req).a(new com.huawei.c.a.e() {
            @Override
            public void onSuccess(Object o) {
                ProductInfoResult result = (ProductInfoResult) o;
                // 获取商品信息成功
                List<ProductInfo> productList = result.getProductInfoList();
                Log.i("huawei_pay","name = " + productList.get(0).getProductId() + " price = " + productList.get(0).getPrice());
                // The loop copies the price characters one by one, so new_price ends up equal to
                // the price string as returned; "6.00" gives "6.00".
                char[] price = productList.get(0).getPrice().toCharArray();
                String new_price = "";
                for (int i = 0; i <= price.length - 1; i++) {
                    new_price = new_price + price[i];
                }

                Log.i("huawei_pay","id = " + getProductID(productList.get(0).getProductId()) + " new_price = " + new_price);
                // The returned product ID is mapped back to its game index; an ID missing from
                // productIdList yields -1.
                setProductPrice(getProductID(productList.get(0).getProductId()), new_price);
                Log.i("huawei_pay","productList.get(0).getStatus() = " + productList.get(0).getStatus());
            }
        }).a(new com.huawei.c.a.d() {
            @Override
            public void onFailure(Exception e) {
                // 获取商品信息失败
                if (e instanceof IapApiException) {
                    Log.i("huawei_pay","商品信息不存在 returnCode = " + ((IapApiException) e).getStatusCode() + " message = " + e.getMessage());
                } else {
                    Log.i("huawei_pay","商品信息不存在：未知错误");
                }
            }
        });
    }


    /**
     * Returns silently when IAP is unsupported, so the game gets no callback in that case.
     */
    public void addPay(int _index) {
        if(!isSupportIap){
            return;
        }
        PurchaseIntentReq req = createPayReq(_index);
        Iap.getIapClient(_activity).createPurchaseIntent(req).a(new com.huawei.c.a.e() {
            @Override
            public void onSuccess(Object o) {
                PurchaseIntentResult result = (PurchaseIntentResult) o;
                // 获取结果成功
                // 获取接口调用的状态信息
                Status status = result.getStatus();
                // 判断支持情况成功调起IAP收银Ui
                if (status.hasResolution()) {
                    try {
                        Log.i("huawei_pay","发起成功");
                        // Request code 6667 keeps the purchase UI's result apart from the 6666
                        // resolution started in initPay.
                        status.startResolutionForResult(_activity, 6667);
                    } catch (IntentSender.SendIntentException exp) {
                    }
                }
            }
        }).a(new com.huawei.c.a.d() {
            @Override
            public void onFailure(Exception e) {
                // 获取失败原因
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    Log.i("huawei_pay","发起失败：returnCode = " + returnCode);
                } else {
                    // 其他情况，直接提示错误
                    Log.i("huawei_pay","未知发起错误");
                }
            }
        });
    }

    /**
     * The product ID comes from getProductName, so an unmapped index produces a request with an
     * empty ID.
     */
    private PurchaseIntentReq createPayReq(int _index) {
        PurchaseIntentReq req = new PurchaseIntentReq();
        // 商品ID，使用您在AppGallery Connect (简称"AGC") 网站的商品目录页面中配置的商品的ID。 商品管理服务将为每个商品分配一个唯一的商品ID。
        req.setProductId(getProductName(_index));

        // priceType: 0：消耗型商品  1：非消耗型商品  2：订阅型商品
        req.setPriceType(0);
        return req;
    }

    /**
     * Only return code 0 leads to consumption and onPaySuccess. The codes -1, 60000 and 60051 are
     * only logged, and any other code does nothing.
     */
    public void pay_result(Intent data) {
        // 判断购买结果
        PurchaseResultInfo purchaseResultInfo1 = Iap.getIapClient(_activity).parsePurchaseResultInfoFromIntent(data);
        switch(purchaseResultInfo1.getReturnCode()) {
            case -1:
                Log.i("huawei_pay","支付失败");
                break;
            case 0:
                String _str = purchaseResultInfo1.getInAppPurchaseData();
                String _cmd = purchaseResultInfo1.getInAppDataSignature();
                // The signature is checked before anything is consumed or rewarded. Data that
                // fails verification is left unconsumed and onPaySuccess is not called.
                if(!doCheck(_str, _cmd, _pub_key)){
                    Log.i("huawei_pay","验签失败");
                    break;
                }
                reset_product_stat(_str, _cmd);
                // Runs as soon as the consume request is issued, not after it completes, so the
                // game is told of success even if consumption later fails.
                onPaySuccess();
                Log.i("huawei_pay","支付成功");
                break;
            case 60000:
                Log.i("huawei_pay","支付取消");
                // 用户取消支付
                break;
            // 商品已拥有
            case 60051:
                Log.i("huawei_pay","商品已拥有");
                break;
            default:;
        }
    }


    /**
     * Verifies the signature again, takes the purchase token from the JSON purchase data and asks
     * IAP to consume it. A consumable must be consumed before it can be bought again.
     */
    public void reset_product_stat(String _str, String _cmd){
        if(!doCheck(_str, _cmd, _pub_key)){
            Log.i("huawei_pay","验签失败");
            return;
        }
        String purchase_Token = "";
        try {
            // If parsing throws, the exception is ignored and the consume request is still sent
            // with the token's initial value.
            purchase_Token = new InAppPurchaseData(_str).getPurchaseToken();
        }catch (JSONException jse){
        }
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchase_Token);
        // The outcome of consumption is only logged, and nothing is reported back to the game.
        Iap.getIapClient(_activity).consumeOwnedPurchase(req).a(new com.huawei.c.a.e() {
            @Override
            public void onSuccess(Object o) {
                Log.i("huawei_pay","重置商品状态成功");
                // 商品消耗成功
            }
        }).a(new com.huawei.c.a.d() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    Log.i("huawei_pay","重置商品状态失败 returnCode = " + returnCode);
                } else {
                    Log.i("huawei_pay","重置商品状态失败");
                }
            }
        });
    }

    /**
     * 执行验签的方法
     *
     * @param content
     *            签名原串
     * @param sign
     *            签名后的字符串
     * @param publicKey  我的公钥
     *            sign验签的秘钥；
     * @return 验签是否通过
     */
    public static boolean doCheck(String content, String sign, String  publicKey) {
        if (sign == null) {
            Log.i("huawei_pay","sign = nullptr");
            return false;
        }
        if (publicKey == null) {
            Log.i("huawei_pay","publicKey = nullptr");
            return false;
        }
        // Logs the full purchase data and signature on every check.
        Log.i("huawei_pay",content + "---" + sign);
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            Signature signature = Signature.getInstance("SHA256WithRSA");

            signature.initVerify(pubKey);
            // The signature covers the UTF-8 bytes of the purchase data string exactly as
            // received.
            signature.update(content.getBytes("utf-8"));

            boolean bverify = signature.verify( Base64.decode(sign, Base64.DEFAULT) );
            return bverify;

        } catch (RuntimeException RE) {
            throw RE;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Scans the whole list and keeps the last match, so an unknown index returns an empty string.
     */
    public String getProductName(int _index){
        String productName = "";
        for( ProductItem item : productIdList ){
            if( item.index == _index){
                productName = item.productId;
            }
        }
        Log.i("huawei_pay",productName + "");
        return productName;
    }

    /**
     * Returns the first matching index, or -1 when nothing matches, including when the name is
     * null.
     */
    public int getProductID(String _productName){
        for( ProductItem item : productIdList ){
            if(item.productId.equals(_productName)){
               return item.index;
            }
        }
        return -1;
    }

    /**
     * Queries owned consumables and consumes each one, so purchases left unconsumed by an earlier
     * session become purchasable again. onPaySuccess is not called for them.
     */
    public void addOrder(){

        Log.i("huawei_pay","addOrder");
        if(!isSupportIap){
            return;
        }
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(0);
        Iap.getIapClient(_activity).obtainOwnedPurchases(ownedPurchasesReq).a(new com.huawei.c.a.e() {
            @Override
            public void onSuccess(Object o) {
                OwnedPurchasesResult result = (OwnedPurchasesResult) o;
                // 获取成功，拿到用户持有的item
                if(result != null && result.getInAppPurchaseDataList() != null && result.getInAppPurchaseDataList().size() > 0){
                    Log.i("huawei_pay","onPayChaXunSuccess:size = " + result.getInAppPurchaseDataList().size());
                    onPayChaXunSuccess();
                    for(int i = 0; i < result.getInAppPurchaseDataList().size(); i++){
                        String _str = result.getInAppPurchaseDataList().get(i);
                        String _cmd = result.getInAppSignature().get(i);
                        reset_product_stat(_str, _cmd);
                    }
                }else{
                    onPayChaXunFail();
                    Log.i("huawei_pay","onPayChaXunFail");
                }
            }
        }).a(new com.huawei.c.a.d() {
            @Override
            public void onFailure(Exception e) {
                // 获取失败
                if (e instanceof IapApiException) {
                    // Both failure branches behave the same: the game gets onPayChaXunFail.
                    onPayChaXunFail();
                    Log.i("huawei_pay","onPayChaXunFail");
                }else{
                    onPayChaXunFail();
                    Log.i("huawei_pay","onPayChaXunFail");
                }
            }
        });
    }

    /**
     * Implemented in native code; these static methods are how every result reaches the game.
     */
    public static native void onPaySuccess();
    public static native void setProductPrice(int id, String result);
    public static native void onPayChaXunSuccess();
    public static native void onPayChaXunFail();
    /**
     * Pairs a game-side index with a store product ID.
     */
    private class ProductItem{
        public int index;
        public String productId;
    }


}
