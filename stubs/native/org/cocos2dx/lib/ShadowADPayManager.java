/*
 * Stand-in for the game's native side (the cocos2d-x C++ code behind ADPayManager's four native
 * callbacks): a Robolectric shadow, listed in src/test/resources/robolectric.properties, that logs
 * each call and records it with its arguments in calls.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ADPayManager.class)
public class ShadowADPayManager {
    /** Each call the game received, as its name and arguments. */
    public static final List<String> calls = new ArrayList<String>();

    @Implementation
    protected static void onPaySuccess() {
        receive("onPaySuccess");
    }

    @Implementation
    protected static void setProductPrice(int id, String result) {
        receive("setProductPrice " + id + " " + result);
    }

    @Implementation
    protected static void onPayChaXunSuccess() {
        receive("onPayChaXunSuccess");
    }

    @Implementation
    protected static void onPayChaXunFail() {
        receive("onPayChaXunFail");
    }

    /**
     * Nothing here clears calls; AppActivityTest empties it before each test.
     */
    private static void receive(String call) {
        Log.i("huawei_pay", "game received " + call);
        calls.add(call);
    }
}
