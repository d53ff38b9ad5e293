/*
 * On a button tap, the trimmed text is checked, encoded by ZXing into a square bit matrix, painted
 * into a bitmap of black and white pixels and shown. The text then goes into the list that
 * HistoryFragment stores. A SaveImage task writes the bitmap under a time-based name and reports
 * back through a listener that shows a toast.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.utility.AppUtils;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.utility.SaveImage;

/**
 * Makes a QR code of the typed text, shows it, saves it as a PNG and records it in the history.
 */
public class GenerateFragment extends Fragment {

    /**
     * Side length in pixels of both the bit matrix and the bitmap, so each code holds 512 times
     * 512 = 262,144 pixels.
     */
    private static final int QR_SIZE = 512;

    private EditText edtText;
    private ImageView imgQr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_generate, container, false);
        edtText = view.findViewById(R.id.edt_qr_text);
        imgQr = view.findViewById(R.id.img_qr);
        Button btnGenerate = view.findViewById(R.id.btn_generate);
        btnGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means text made only of spaces counts as empty and is rejected.
                generate(edtText.getText().toString().trim());
            }
        });
        return view;
    }

    private void generate(String text) {
        if (text.isEmpty()) {
            AppUtils.showToast(getActivity(), "Enter some text first");
            return;
        }
        Bitmap bitmap;
        try {
            bitmap = createQrBitmap(text);
        } catch (WriterException e) {
            AppUtils.showToast(getActivity(), "Could not make a QR code of this text");
            return;
        }
        imgQr.setImageBitmap(bitmap);
        // Recorded before saving starts, so the history keeps the text even when saving fails.
        HistoryFragment.addToHistory(getActivity(), text);

        // The name changes every millisecond, so codes generated one after another do not share a
        // file name.
        SaveImage saveImage = new SaveImage("QR_" + System.currentTimeMillis(), bitmap);
        saveImage.setSaveListener(new SaveImage.SaveListener() {
            @Override
            public void onSaved(String filenames) {
                // The save may finish after the page is gone, so a detached fragment skips the
                // toast; a null name is taken as failure.
                if (getActivity() != null) AppUtils.showToast(getActivity(), filenames != null ? "Saved to " + filenames : "Could not save the QR code");
            }
        });
        saveImage.execute();
    }

    private Bitmap createQrBitmap(String text) throws WriterException {
        // The UTF-8 hint lets non-Latin text be encoded, and the writer scales the code to fill
        // the requested size.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        int[] pixels = new int[QR_SIZE * QR_SIZE];
        for (int y = 0; y < QR_SIZE; y++) {
            for (int x = 0; x < QR_SIZE; x++) {
                // Row-major order: the pixel at x=3, y=2 lands at 2 * 512 + 3 = 1027.
                pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
        // The stride equals the width because the rows are packed without gaps.
        bitmap.setPixels(pixels, 0, QR_SIZE, 0, 0, QR_SIZE, QR_SIZE);
        return bitmap;
    }
}
