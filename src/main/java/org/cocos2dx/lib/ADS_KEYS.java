/*
 * Holds the app ID and the ad slot, analytics and Huawei sign-in keys as compile-time string
 * constants, so any change needs a rebuild.
 */
package org.cocos2dx.lib;

public class ADS_KEYS {
     public static final String appid = "YOUR_APP_ID";

     public static final String splash_key = "YOUR_SPLASH_KEY"; // 要填入你的开屏广告posID
     public static final  String banner_key ="YOUR_BANNER_KEY";
     public static final String interstial_key = "YOUR_INTERSTITIAL_KEY";
     public static final String reward_key = "YOUR_REWARD_KEY";



     //友盟key
     public static final String UMeng_app_key = "YOUR_UMENG_APP_KEY";

     //华为登录信息
     public static final String applaction_id = "YOUR_APPLICATION_ID";
     /**
      * Secret value compiled into the app alongside the application ID.
      */
     public static final String applaction_screct = "YOUR_APPLICATION_SECRET";
}
