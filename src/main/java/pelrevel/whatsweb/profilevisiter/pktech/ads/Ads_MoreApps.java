package pelrevel.whatsweb.profilevisiter.pktech.ads;

import android.net.Uri;

import java.util.ArrayList;

/**
 * One promoted app of the list that the splash screen loads from PKTech_Const.HOST_URL.
 */
public class Ads_MoreApps {
    /** The list for the exit and more-apps screens, filled by Ads_SplashActivity. */
    static ArrayList<Ads_MoreApps> arrAdDataExit = new ArrayList<>();

    public String app_name;
    public String package_name;
    public String app_icon;

    public Ads_MoreApps(String app_name, String package_name, String app_icon) {
        this.app_name = app_name;
        this.package_name = package_name;
        this.app_icon = app_icon;
    }

    public static ArrayList<Ads_MoreApps> getArrAdDataExit() {
        return arrAdDataExit;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public Uri getIcon_uri() {
        return Uri.parse(app_icon);
    }
}
