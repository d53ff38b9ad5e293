/*
 * The constructor stores the name and bitmap, a listener may be set before execute, and the
 * background step builds the target path, creating the folder when needed, and then writes the
 * file.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.utility;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.data.constant.Constants;

/**
 * Writes a bitmap as a PNG under the external storage folder Constants.SAVE_TO, off the main
 * thread. The path, or null when the save failed, is reported on the UI thread.
 */
public class SaveImage extends AsyncTask<Void, Void, String> {
    private Bitmap bitmap;
    private SaveListener saveListener;
    private String name;


    public SaveImage(String name, Bitmap bitmap) {
        this.name = name;
        this.bitmap = bitmap;

    }

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return saveImageFile(bitmap, name);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Receives null when opening or writing the file failed.
        if (saveListener != null) saveListener.onSaved(s);
    }

    private String saveImageFile(Bitmap bitmap, String name) {
        String fname = getFilename(name);

        // The try-with-resources closes the stream even on the early null returns; opening fails
        // when the folder is missing or the path cannot be written.
        try (FileOutputStream fos = new FileOutputStream(fname)) {
            try {
                // PNG is lossless, so the quality value of 100 has no effect; a false return from
                // compress is reported as null.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
             }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return fname;
    }

    private String getFilename(String name) {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), Constants.SAVE_TO);
        if (!file.exists()) {
            // The mkdirs result is not checked; a failed create shows up when the stream cannot be
            // opened.
            file.mkdirs();
        }
        if (name.contains("/")) {
            // Replacing slashes keeps the name to one path segment under the folder, so "a/b" is
            // written as "a\b.png".
            name = name.replace("/", "\\");
        }

        // Saving twice under the same name overwrites the earlier file.
        return (file.getAbsolutePath() + "/" + name + ".png");
    }

    public interface SaveListener {
        void onSaved(String filenames);
    }
}
