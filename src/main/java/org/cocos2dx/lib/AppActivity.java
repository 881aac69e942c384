/*
 * Owns one ADPayManager per activity, binds it to the activity and starts it in onCreate, and
 * feeds it the results of the screens it launches.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The start: sets up the payment side, through which the game calls addPay(index) and the others,
 * and hands it the sign-in (6666) and purchase (6667) results.
 */
public class AppActivity extends Activity {
    public ADPayManager _payManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _payManager = new ADPayManager();
        _payManager.setActivity(this);
        _payManager.initPay();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Purchase results reach pay_result whatever resultCode says, so cancellations arrive too.
        // A sign-in result reruns initPay only on RESULT_OK, and other codes are dropped.
        if (requestCode == 6667) {
            _payManager.pay_result(data);
        } else if (requestCode == 6666 && resultCode == RESULT_OK) {
            _payManager.initPay();
        }
    }
}
