/*
 * Holds the ads package's global settings as mutable static fields: an on/off switch, ad unit IDs
 * per network, service and policy URLs, and timing counters. Nothing is final, so any class can
 * change a value at runtime and every reader sees the change.
 */
package pelrevel.whatsweb.profilevisiter.pktech.ads;

public class PKTech_Const {
    public static boolean is_Ads_Active = true;
    public static boolean local_intertial = false;
    public static String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";

 /**----------------- FOR Facebook --------------------*/
    public static  String FB_NATIVE_PUB_ID1 = "";
    public static  String FB_NATIVE_PUB_ID2 = "";
    public static  String FB_INTRESTITIAL_AD_PUB_ID1 = "";
    public static  String FB_INTRESTITIAL_AD_PUB_ID2 = "";

    /**--------------------  FOR ADMOB --------------------*/
    public static String ADMOB_INTRESTITIAL_AD_PUB_ID1 = "";
    public static String ADMOB_INTRESTITIAL_AD_PUB_ID2 = "";
    public static String ADMOB_INTRESTITIAL_AD_PUB_ID3 = "";
    public static String ADMOB_NATIVE_PUB_ID1 = "";
    public static String ADMOB_NATIVE_PUB_ID2 = "";

    public static String ADMOB_BANNER_PUB_ID = "";
    public static String REWARD_VIDEO = "";
    /**
     * Start App id
     */
    public static String START_APP_ID = "";
    public static String AD_SCREEN_VISIBLE = "";
    /**
     * AppOpen Ad id
     */
    public static String AppOpenAd = "";

    /**
     * Host Url.
     */
    public static String HOST_URL = "http://apps.example/services/";

    /**
     * FB Banner Ad id
     */
    public static String FB_BANNER_PUB_ID = "";

    public static String isAppEnable="YES";

    public static String PRIVACY_POLICY="https://privacy.example/privacy-policy.html";

    /**
     * Grows by 2 every 2000 ms while MyService runs, starting from the int default 0; start_fb
     * moves in step with it.
     */
    public static int start_admob ;
    public static int start_fb ;
    public static int admobsec = 60;
    public static int fbsec =40;
    /**
     * Reset to false by MoreAppActivity.onResume.
     */
    public static boolean isintertial_loaded;
}
