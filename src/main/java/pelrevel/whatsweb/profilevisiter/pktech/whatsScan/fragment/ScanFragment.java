/*
 * Fragment that runs a live QR scanner and forwards each decoded text to the on-screen label and
 * to HistoryFragment.addToHistory. onCreateView binds both views, and the lifecycle methods read
 * them, so it must run first. The camera is owned only between onResume and onPause. handleResult
 * runs once per decode and re-arms the scanner itself.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;
import pelrevel.whatsweb.profilevisiter.pktech.R;

/**
 * Scans QR codes with the camera while the page is resumed; a decoded code is shown and recorded
 * in the history, then scanning goes on.
 */
public class ScanFragment extends Fragment implements ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;
    private TextView txtResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        scannerView = view.findViewById(R.id.scanner_view);
        txtResult = view.findViewById(R.id.txt_scan_result);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is registered before the camera starts, so the first decode already reaches
        // handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        txtResult.setText(result.getText());
        HistoryFragment.addToHistory(getActivity(), result.getText());
        // The scanner view stops delivering results after one decode until this call, so scanning
        // continues only because of it.
        scannerView.resumeCameraPreview(this);
    }
}
