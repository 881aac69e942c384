/*
 * Runs AppActivity under Robolectric on the HMS stubs and the shadowed native side, steering them
 * through system properties and IapClient.OWNED. It then checks what the game received, which
 * screens started and what stays owned.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.iap.IapClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * These are the four price reports that a start reaching the store sends first, in index
     * order; expected() appends what follows them.
     */
    private static final List<String> PRICES = Arrays.asList("setProductPrice 0 30.00",
            "setProductPrice 1 12.00", "setProductPrice 2 6.00", "setProductPrice 3 18.00");
    /** As long as the code's 3072-bit key's signatures, and made by no key. */
    private static final String BAD_SIGNATURE = Base64.getEncoder().encodeToString(new byte[384]);

    @Before
    public void reset() {
        // These are process-wide statics, so without resetting them a test would see the previous
        // test's calls, purchases and settings.
        ShadowADPayManager.calls.clear();
        IapClient.OWNED.clear();
        System.clearProperty("hms.iap.env");
        System.clearProperty("hms.update.version");
    }

    private static AppActivity start() {
        // setup() runs onCreate through onResume. Every stub answers inside the call, so all that
        // startup sends has arrived when this returns.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static List<String> expected(List<String> first, String... then) {
        List<String> all = new ArrayList<String>(first);
        all.addAll(Arrays.asList(then));
        return all;
    }

    @Test
    public void startSendsPricesThenNothingOwned() {
        start();
        assertEquals(expected(PRICES, "onPayChaXunFail"), ShadowADPayManager.calls);
    }

    @Test
    public void updateScreenOnlyForNewerVersion() {
        // With hms.update.version unset, nothing is newer and no screen starts. Version 2, above
        // the installed code, starts the update screen.
        assertNull(shadowOf(start()).getNextStartedActivity());
        System.setProperty("hms.update.version", "2");
        assertEquals("com.huawei.appmarket.UPDATE", shadowOf(start()).getNextStartedActivity().getAction());
    }

    @Test
    public void signInThenPricesAndUnsupportedRegionSellsNothing() {
        // 60050 fails the environment check with a sign-in Intent, which is started under 6666
        // before any price is sent. Clearing the property before RESULT_OK lets the rerun of
        // initPay take the normal path.
        System.setProperty("hms.iap.env", "60050");
        AppActivity activity = start();
        IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(6666, signIn.requestCode);
        assertTrue(ShadowADPayManager.calls.isEmpty());
        System.clearProperty("hms.iap.env");
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        assertEquals(expected(PRICES, "onPayChaXunFail"), ShadowADPayManager.calls);

        System.setProperty("hms.iap.env", "60054");
        activity = start();
        activity._payManager.addPay(0);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void payStartsCashierForMappedIndexOnly() {
        AppActivity activity = start();
        // Index 2 opens the cashier for makeup_1 under 6667; index 4 has no product and opens
        // nothing.
        activity._payManager.addPay(2);
        IntentForResult cashier = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(6667, cashier.requestCode);
        assertEquals("makeup_1", cashier.intent.getStringExtra("productId"));
        activity._payManager.addPay(4);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void purchaseResultGrantsNothingUnverifiedOrCancelled() {
        AppActivity activity = start();
        activity._payManager.addPay(0);
        Intent cashier = shadowOf(activity).getNextStartedActivityForResult().intent;
        // These are cleared after the cashier opens, so only what the two results cause is
        // checked.
        ShadowADPayManager.calls.clear();
        ShadowLog.clear();
        // First a success code whose data fails the signature check, then a cancellation. Neither
        // reaches the game, and each logs its own message.
        shadowOf(activity).receiveResult(cashier, Activity.RESULT_OK, new Intent().putExtra("returnCode", 0)
                .putExtra("inAppPurchaseData", "{\"purchaseToken\":\"t1\"}").putExtra("inAppDataSignature", BAD_SIGNATURE));
        shadowOf(activity).receiveResult(cashier, Activity.RESULT_CANCELED, new Intent().putExtra("returnCode", 60000));
        assertTrue(ShadowADPayManager.calls.isEmpty());
        List<String> logs = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("huawei_pay")) {
            logs.add(item.msg);
        }
        assertTrue(logs.contains("验签失败") && logs.contains("支付取消"));
    }

    @Test
    public void restoreReportsOwnedPurchaseButKeepsUnverifiedOne() {
        // The owned purchase is reported although its signature fails, yet it is not consumed, so
        // OWNED keeps it.
        IapClient.OWNED.put("{\"purchaseToken\":\"t1\"}", BAD_SIGNATURE);
        start();
        assertEquals(expected(PRICES, "onPayChaXunSuccess"), ShadowADPayManager.calls);
        assertEquals(1, IapClient.OWNED.size());
    }
}
