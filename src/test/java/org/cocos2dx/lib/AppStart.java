/*
 * Builds AppActivity and runs it to resumed without asserting anything, so it fails only if
 * startup throws.
 */
package org.cocos2dx.lib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start under Robolectric (README): launches AppActivity; no test runs it. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }
}
