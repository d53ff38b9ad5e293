/*
 * Shows one shayri full-screen, lets the user step forward and back through the array passed in
 * the launching intent, and shares or copies the text on screen. The "Fullshayri", "Position" and
 * "ShayriArray" extras set the first text, the starting index pos and the list. The next and prev
 * handlers share pos and keep it inside the array bounds. Each handler re-enables the opposite
 * button as it moves. Each time the activity resumes, it loads a native ad into nativelay when ads
 * are active.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.shayri;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.ads.Constant;
import pelrevel.whatsweb.profilevisiter.pktech.ads.PKTech_Const;

public class AD_FullShayri_Activity extends AppCompatActivity {

    TextView txtfull;
    ImageView btnnext, btnprev;
    /**
     * Index into ShayriArray of the shown text; it starts at the "Position" extra (0 when absent)
     * and changes only in the next and prev handlers.
     */
    int pos;

    String [] ShayriArray;
    private ImageView share, copy;
    private RelativeLayout nativelay;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad__fullshayri_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        txtfull = findViewById(R.id.txtfull);
        btnnext = findViewById(R.id.btnnext);
        btnprev = findViewById(R.id.btnprev);
        share = findViewById(R.id.share);
        copy = findViewById(R.id.copy);


        nativelay = findViewById(R.id.nativelay);


        final String shayri = getIntent().getStringExtra("Fullshayri");
        pos = getIntent().getIntExtra("Position",0);
        // The first text comes from the "Fullshayri" extra, not from ShayriArray[pos]; array
        // entries replace it only after a next or prev tap.
        txtfull.setText(shayri);
        setTitle("Shayri");

        ShayriArray = getIntent().getStringArrayExtra("ShayriArray");
        Log.d("ARR", "onCreate: "+ShayriArray.length);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Whats Web");
                // Reads the TextView at tap time, so the shared text follows next/prev navigation
                // rather than the original extra.
                shareIntent.putExtra(Intent.EXTRA_TEXT, txtfull.getText().toString());
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(AD_FullShayri_Activity.this, "Status Copy to Clipboard", Toast.LENGTH_LONG).show();

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text currently on screen, like share; the toast is shown before the
                // clip is set.
                ClipData clip = ClipData.newPlainText("Status", txtfull.getText().toString());
                clipboard.setPrimaryClip(clip);
            }
        });




        // The button of each end the view opens on is disabled; a one-item array disables both.
        if (pos==0){
            btnprev.setEnabled(false);
        }
        if (pos==ShayriArray.length-1){
            btnnext.setEnabled(false);
        }

        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // pos moves only while a next shayri exists; reaching the last one disables next.
                if (pos + 1 < ShayriArray.length) {
                    pos++;
                    btnprev.setEnabled(true);
                    txtfull.setText(ShayriArray[pos]);
                    Log.d("POS", "onClick: "+pos);

                }
                // Runs even when pos did not move. Example: with length 3 and pos 1, a tap makes
                // pos 2, prev is enabled, and 2 == 3 - 1 disables next.
                if (pos == ShayriArray.length - 1) {
                    btnnext.setEnabled(false);
                }


            }
        });

        btnprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // pos stops at 0, where prev is disabled.
                if (pos > 0){
                    --pos;
                    btnnext.setEnabled(true);
                    txtfull.setText(ShayriArray[pos]);
                    Log.d("POS", "onClick: "+pos);

                }
                // Example: from pos 1 a tap gives pos 0, next is enabled, and prev is disabled
                // here.
                if (pos == 0) {
                    btnprev.setEnabled(false);
                }

            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the shared interstitial-loaded flag in PKTech_Const every time this screen comes
        // to the front, whether or not ads are active.
        PKTech_Const.isintertial_loaded = false;
        if (PKTech_Const.is_Ads_Active) {
            Constant.loadNativeAds(this, nativelay);
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back button; returning true tells the framework
        // the navigation was handled.
        onBackPressed();
        return true;
    }





}
