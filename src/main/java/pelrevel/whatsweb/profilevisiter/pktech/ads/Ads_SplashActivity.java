package pelrevel.whatsweb.profilevisiter.pktech.ads;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.activty.MainActivity_pktech;

/**
 * The launcher. Starts the ad counter, loads the promoted apps off the main thread, then opens the
 * main screen; a failed load leaves both lists empty and opens it all the same.
 */
public class Ads_SplashActivity extends AppCompatActivity {
    /** The promoted apps, read by MoreAppActivity and SlideFragment. */
    public static ArrayList<Ads_MoreApps> arrAdData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startService(new Intent(this, MyService.class));

        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Ads_MoreApps> apps = loadMoreApps(PKTech_Const.HOST_URL);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        arrAdData = apps;
                        Ads_MoreApps.arrAdDataExit = apps;
                        startActivity(new Intent(Ads_SplashActivity.this, MainActivity_pktech.class));
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Reads the JSON array at hostUrl + "apps.json": objects with app_name, package_name and
     * app_icon (an address, relative ones taken against hostUrl). Any failure gives an empty list.
     */
    static ArrayList<Ads_MoreApps> loadMoreApps(String hostUrl) {
        ArrayList<Ads_MoreApps> apps = new ArrayList<>();
        try {
            URL base = new URL(hostUrl);
            HttpURLConnection connection = (HttpURLConnection) new URL(base, "apps.json").openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            } finally {
                connection.disconnect();
            }
            JSONArray list = new JSONArray(body.toString("UTF-8"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject app = list.getJSONObject(i);
                apps.add(new Ads_MoreApps(app.getString("app_name"), app.getString("package_name"),
                        new URL(base, app.getString("app_icon")).toString()));
            }
        } catch (Exception e) {
            Log.e("Ads_SplashActivity", "more apps not loaded: " + e);
            apps.clear();
        }
        return apps;
    }
}
