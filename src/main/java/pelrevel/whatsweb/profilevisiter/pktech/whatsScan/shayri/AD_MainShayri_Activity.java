package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.shayri;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelrevel.whatsweb.profilevisiter.pktech.R;

/**
 * Lists the shayris of one category ("ShayriType", its English name) in one language
 * ("ShayriLang"). They come from the string array named language_category, e.g. hindi_sad.
 */
public class AD_MainShayri_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad__mainshayri_layout);
        String type = getIntent().getStringExtra("ShayriType");
        String lang = getIntent().getStringExtra("ShayriLang");
        setTitle(type);

        int arrayId = getResources().getIdentifier(lang + "_" + type.toLowerCase(), "array", getPackageName());
        RecyclerView shayrilist = findViewById(R.id.shayrilist);
        shayrilist.setLayoutManager(new LinearLayoutManager(this));
        shayrilist.setAdapter(new AD_MainShayri_Adapter(this, getResources().getStringArray(arrayId)));
    }
}
