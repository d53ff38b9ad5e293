/*
 * Shows a single-column list of shayri categories for one language chosen by the launching intent,
 * and titles the screen with that language's display name. onCreate maps the intent's language key
 * to one of PojoShayri's string arrays and pairs it with the English array. It then gives both
 * arrays and the raw key to Shayri_Category_Adapter. onResume runs after onCreate and on every
 * return to the screen: it clears the shared interstitial-loaded flag and, when
 * PKTech_Const.is_Ads_Active is set, loads a small native ad into nativelay.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.shayri.statuspage;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.ads.Constant;
import pelrevel.whatsweb.profilevisiter.pktech.ads.PKTech_Const;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.shayri.PojoShayri;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.shayri.Shayri_Category_Adapter;

public class ShayriHomepage_pktech extends AppCompatActivity {
    private RecyclerView cetegory;
    ArrayList<String> list = new ArrayList<>();
    PojoShayri pojoShayri;
    private TextView tooltext;
    private String language;
    /**
     * Parallel arrays handed to the adapter: shayrilist holds the chosen language's entries, and
     * englishshayrilist is PojoShayri.english for every matched language, including English
     * itself.
     */
    String[] shayrilist, englishshayrilist;
    private RelativeLayout nativelay;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shayrihomapage_activity);
        // The full-screen flag hides the system status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        cetegory = findViewById(R.id.cetegory);
        tooltext = findViewById(R.id.tooltext);
        nativelay = findViewById(R.id.nativelay);
        pojoShayri = new PojoShayri();
        // The extra is read under the key "languge", so callers must put it under that exact
        // spelling. Its value must be one of the lowercase keys tested below, e.g. "panjabi" or
        // "malyalam".
        language = getIntent().getStringExtra("languge");
        Log.d("data", "onCreate: "+pojoShayri.gujarati.length+" "+language);
        // Keys are matched case-sensitively, so a value such as "Hindi" matches no branch and
        // leaves both arrays null.
        if (language.equals("gujarati")){
            tooltext.setText("Gujarati");
            shayrilist = pojoShayri.gujarati;
            englishshayrilist = pojoShayri.english;
        }else if(language.equals("english")){
            tooltext.setText("English");
            shayrilist = pojoShayri.english;
            englishshayrilist = pojoShayri.english;
        }else if(language.equals("hindi")){
            tooltext.setText("Hindi");
            shayrilist = pojoShayri.hindi;
            englishshayrilist = pojoShayri.english;
        }else if(language.equals("panjabi")){
            tooltext.setText("Punjabi");
            shayrilist = pojoShayri.panjabi;
            englishshayrilist = pojoShayri.english;
        }else if(language.equals("malyalam")){
            tooltext.setText("Malayalam");
            shayrilist = pojoShayri.malyalam;
            englishshayrilist = pojoShayri.english;
        }else if(language.equals("marathi")){
            tooltext.setText("Marathi");
            shayrilist = pojoShayri.marathi;
            englishshayrilist = pojoShayri.english;
        }else if(language.equals("tamil")){
            tooltext.setText("Tamil");
            shayrilist = pojoShayri.tamil;
            englishshayrilist = pojoShayri.english;
        }else if(language.equals("telugu")){
            tooltext.setText("Telugu");
            shayrilist = pojoShayri.telugu;
            englishshayrilist = pojoShayri.english;
        }else if(language.equals("urdu")){
            tooltext.setText("Urdu");
            shayrilist = pojoShayri.urdu;
            englishshayrilist = pojoShayri.english;
        }
        // A span count of 1 makes the grid a plain vertical list, one category per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        cetegory.setLayoutManager(gridLayoutManager);
        Log.d("data...", "onCreate: "+list.size());
        Shayri_Category_Adapter shayri_category_adapter = new Shayri_Category_Adapter(this, shayrilist,englishshayrilist,language);
        cetegory.setAdapter(shayri_category_adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This flag is cleared on every resume, before any ad load, so shared ad state reads
        // not-loaded each time this screen returns to the foreground.
        PKTech_Const.isintertial_loaded=false;
        if (PKTech_Const.is_Ads_Active)
            Constant.loadNativeAds_small(ShayriHomepage_pktech.this, nativelay);
    }
}
