/*
 * Reads a file path from the launching intent and has Glide load that file into the image view.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.deletemsg;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;

import pelrevel.whatsweb.profilevisiter.pktech.R;

/**
 * Shows the file whose path comes in the extra "Image_path".
 */
public class ShowImage_pktech extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        ImageView imageView = findViewById(R.id.show_image);
        // Glide decodes the file off the main thread and binds it to the view, tied to this
        // activity's lifecycle.
        Glide.with(this).load(new File(getIntent().getStringExtra("Image_path"))).into(imageView);
    }
}
