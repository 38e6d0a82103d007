/*
 * Runs a live camera barcode scanner and also decodes barcodes from images picked in the gallery,
 * turning either result into a ScanData and opening a result screen with it. onResume rebuilds the
 * beep settings, resumes the camera and arms a single decode. Each failed live scan re-arms
 * scanning after a toast. A gallery pick comes back through onActivityResult, where decodeBitmap
 * runs ZXing on the bitmap and getImagePath resolves the picked Uri to a file path. onPause stops
 * the camera, and a tap on the flash view toggles the torch.
 */
package com.belvetec.marieclaire.ui.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.content.CursorLoader;

import com.belvetec.marieclaire.R;
import com.belvetec.marieclaire.helpers.model.ScanData;
import com.belvetec.marieclaire.helpers.util.FileUtils;
import com.belvetec.marieclaire.helpers.util.ProgressDialogHelper;
import com.belvetec.marieclaire.helpers.util.Settings;
import com.belvetec.marieclaire.helpers.util.picker.ScanImageResult;
import com.belvetec.marieclaire.helpers.util.picker.ScanIntentHelper;
import com.belvetec.marieclaire.ui.pickedfromgallery.PickedFromGalleryActivity;
import com.belvetec.marieclaire.ui.scanresult.ScanResultActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * The listener for both buttons is the fragment itself, and onClick tells them apart by view id.
 */
public class ScanFragment extends Fragment implements View.OnClickListener{

    private DecoratedBarcodeView barcodeView;
    private TextView flashButton, galleryButton;
    /**
     * Set in onAttach and used for toasts, file creation, drawables and intents, so those calls
     * depend on the fragment being attached.
     */
    private Context context;
    /**
     * Assigned only in onViewCreated, and it must be set before initScanner builds the BeepManager
     * from it.
     */
    private Activity activity;
    /**
     * Starts false, so the first flash tap turns the torch on. It changes only in onClick and is
     * not restored when the view is recreated.
     */
    private boolean flashOn;
    /**
     * Replaced on every initScanner call, so each resume picks up the current sound and vibration
     * settings.
     */
    private BeepManager beepManager;

    public static ScanFragment newInstance() {
        return new ScanFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_scan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Setup stops when getActivity() returns null, which leaves activity, the views and the
        // scanner unset.
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) return;
        activity = getActivity();

        // Initialize controls
        findViews(view);
        initScanner();
        setClickListeners();
    }

    private void findViews(View view){
        flashButton = view.findViewById(R.id.text_view_set_flash);
        galleryButton = view.findViewById(R.id.text_view_scan_gallery);
        barcodeView = view.findViewById(R.id.barcode_view);
    }

    private void setClickListeners(){
        flashButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
    }

    /**
     * It needs activity and barcodeView to be set, which is why onViewCreated calls findViews
     * first. The settings are read again on each call.
     */
    private void initScanner(){
        // Initialize the scanner
        beepManager = new BeepManager(activity);
        beepManager.setVibrateEnabled(Settings.getBoolean("vibrate"));
        beepManager.setBeepEnabled(Settings.getBoolean("play_sound"));
        barcodeView.setStatusText("");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilding beepManager here reapplies the "vibrate" and "play_sound" settings every time
        // onResume() runs.
        initScanner();
        // The camera is resumed before a decode is armed, so the callback can receive frames.
        barcodeView.resume();

        startScanning();
    }

    /**
     * decodeSingle delivers one result and then stops decoding, so each failure branch below calls
     * startScanning again to keep scanning.
     */
    private void startScanning(){
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult barcodeResult) {
                ScanData scanData;
                // The camera is paused before the result is handled, so no further frames arrive
                // while the next activity opens. onResume restarts it.
                barcodeView.pause();
                beepManager.playBeepSoundAndVibrate();

                // There are three rejection cases: no result, empty text, or an empty format name.
                // Each one resumes the camera, re-arms the decode and shows the same error toast.
                if (barcodeResult != null){
                    if (!TextUtils.isEmpty(barcodeResult.getText())){
                        if (!TextUtils.isEmpty(barcodeResult.getBarcodeFormat().name())) {

                            Bitmap bitmap = barcodeResult.getBitmap();
                            if (bitmap != null) {

                                // Save the scanned barcode image as a PNG file
                                int typeIndex = barcodeResult.getBarcodeFormat().name().toLowerCase().startsWith("qr") ? 1 : 2;
                                String[] code_types = getResources().getStringArray(R.array.code_types);
                                String codeType = code_types[typeIndex];
                                // codeType must contain " Code". The text before it fills the
                                // first placeholder of file_name_body, and the current time in
                                // milliseconds fills the second, so two scans get different names.
                                String fileName = String.format(Locale.ENGLISH, ScanFragment.this.getString(R.string.file_name_body), codeType.substring(0, codeType.indexOf(" Code")), String.valueOf(System.currentTimeMillis()));

                                // When no file is created, the scan is still delivered through the
                                // else branch, just without an image path.
                                File barcodeImageFile = FileUtils.createFile(context, "IMG_",  fileName, ".png", Environment.DIRECTORY_PICTURES);

                                if (barcodeImageFile != null) {
                                    // try-with-resources closes the stream even if compress or the
                                    // ScanData construction throws.
                                    try(FileOutputStream out = new FileOutputStream(barcodeImageFile)) {
                                        // PNG is lossless, so the quality argument of 100 has no
                                        // effect on the output.
                                        barcodeResult.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);

                                        scanData = new ScanData(
                                                barcodeResult.getText(),
                                                barcodeResult.getBarcodeFormat().name().toLowerCase().startsWith("qr") ? 1 : 2,
                                                barcodeImageFile.getPath(),
                                                barcodeResult.getResult().getTimestamp());

                                    } catch (IOException e) {
                                        // If writing fails, the scan falls back to a ScanData
                                        // without a file path, so the user still reaches the
                                        // result screen.
                                        if (!TextUtils.isEmpty(e.getMessage()))
                                            Log.e(getClass().getSimpleName(), e.getMessage());

                                        scanData = new ScanData(
                                                barcodeResult.getText(),
                                                barcodeResult.getBarcodeFormat().name().toLowerCase().startsWith("qr") ? 1 : 2,
                                                barcodeResult.getResult().getTimestamp());
                                    }
                                } else {
                                    scanData = new ScanData(
                                            barcodeResult.getText(),
                                            barcodeResult.getBarcodeFormat().name().toLowerCase().startsWith("qr") ? 1 : 2,
                                            barcodeResult.getResult().getTimestamp());
                                }
                            } else {
                                scanData = new ScanData(
                                        barcodeResult.getText(),
                                        barcodeResult.getBarcodeFormat().name().toLowerCase().startsWith("qr") ? 1 : 2,
                                        barcodeResult.getResult().getTimestamp());
                            }

                            Intent intent = new Intent(context, ScanResultActivity.class);
                            // Putting the object under "model" requires ScanData to be Parcelable
                            // or Serializable. ScanResultActivity reads it by that key.
                            intent.putExtra("model", scanData);
                            ScanFragment.this.startActivity(intent);
                        } else {
                            barcodeView.resume();
                            startScanning();

                            Toast.makeText(context, ScanFragment.this.getString(R.string.error_occured_while_scanning), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        barcodeView.resume();
                        startScanning();

                        Toast.makeText(context, ScanFragment.this.getString(R.string.error_occured_while_scanning), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    barcodeView.resume();
                    startScanning();

                    Toast.makeText(context, ScanFragment.this.getString(R.string.error_occured_while_scanning), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }

    /**
     * The context is captured here, before onViewCreated, so it is available to the callbacks and
     * click handling.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Only request code 15913 is handled here, and resultCode and data are passed straight to
     * ScanIntentHelper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of picking an image from the gallery
        if (requestCode == 15913){
            if (context == null) return;

            // The progress dialog is shown before decoding, and decodeBitmap hides it on every
            // exit path. When it returns null it has already shown its own toast, which is why the
            // early return below is silent.
            ProgressDialogHelper.getInstance().show(context);

            Result result = decodeBitmap(ScanIntentHelper.getBitmap(
                    context, resultCode, data));

            if (result == null) return;

            // The picked result is read a second time, here to get the source Uri that the stored
            // file path comes from.
            ScanImageResult scanImageResult = ScanIntentHelper.getResult(
                            context, resultCode, data);

            if (scanImageResult != null) {
                if (scanImageResult.getUri() != null) {
                    String filePath = getImagePath(scanImageResult.getUri());

                    // If no path can be resolved, even a successful decode falls through to the
                    // "no content" toast below.
                    if (!TextUtils.isEmpty(filePath)){
                        ScanData scanData = new ScanData(
                                result.getText(),
                                result.getBarcodeFormat().name().toLowerCase().startsWith("qr") ? 1 : 2,
                                filePath,
                                result.getTimestamp());

                        Intent intent = new Intent(context, PickedFromGalleryActivity.class);
                        intent.putExtra("model", scanData);
                        startActivity(intent);

                        return;
                    }
                }
            }

            Toast.makeText(context, getString(R.string.error_did_not_find_any_content), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The query asks MediaStore for the DATA column. loadInBackground runs synchronously on the
     * calling thread here, the main thread in this flow. It returns null when the context or
     * cursor is missing, the column is absent, or the cursor has no rows.
     */
    private String getImagePath(Uri contentUri) {

        if (context == null) return null;

        String[] proj = { MediaStore.Images.Media.DATA };
        CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndex(
                MediaStore.Images.Media.DATA);
        String path = column_index < 0 || !cursor.moveToFirst() ? null : cursor.getString(column_index);
        // The cursor is closed on every path once it exists.
        cursor.close();
        return path;
    }

    /**
     * The bitmap is decoded with ZXing MultiFormatReader. It returns a Result with non-empty text,
     * or null after hiding the progress dialog and toasting.
     */
    private Result decodeBitmap(Bitmap bm){

        if (bm == null) {
            ProgressDialogHelper.getInstance().hide();

            Toast.makeText(context, getString(R.string.error_could_not_load_the_image), Toast.LENGTH_SHORT).show();
            return null;
        }

        // One packed ARGB int is stored per pixel, so a 1000x800 image needs an array of 800000
        // ints.
        int[] intArray = new int[bm.getWidth()*bm.getHeight()];
        // A stride equal to the width copies the rows back to back.
        bm.getPixels(intArray, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());

        RGBLuminanceSource source = new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), intArray);
        // HybridBinarizer turns the luminance into black and white using local thresholds, which
        // copes with uneven lighting in photos.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

        Reader reader = new MultiFormatReader();

        try {
            // Decode the code with the try-harder hint
            Hashtable<DecodeHintType, Boolean> hashtable = new Hashtable<>();
            hashtable.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

            // When no code is found, decode throws NotFoundException, and the catch below turns
            // that into a null result with a toast.
            Result result = reader.decode(bitmap, hashtable);

            // A decoded code with empty text counts the same as finding nothing.
            if (!TextUtils.isEmpty(result.getText())){
                ProgressDialogHelper.getInstance().hide();

                return result;
            }

            ProgressDialogHelper.getInstance().hide();

            Toast.makeText(context, getString(R.string.error_did_not_find_any_content), Toast.LENGTH_SHORT).show();
            return null;
        } catch (Exception e){
            ProgressDialogHelper.getInstance().hide();

            Toast.makeText(context, getString(R.string.error_did_not_find_any_content), Toast.LENGTH_SHORT).show();
            if (!TextUtils.isEmpty(e.getMessage())) Log.d(getClass().getSimpleName(), e.getMessage());
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_view_set_flash:
                if (context == null) return;

                // flashOn flips only after the icon and the barcodeView call, so both see the
                // state before the tap. When it is false, ic_flash_on is shown and setTorchOn() is
                // called; when it is true, ic_flash_off is shown and setTorchOff() is called.
                Drawable drawable = ContextCompat.getDrawable(context, flashOn ?
                        R.drawable.ic_flash_off : R.drawable.ic_flash_on);

                flashButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

                // The torch call is made on the current state, before the flip below.
                if (flashOn) barcodeView.setTorchOff();
                else barcodeView.setTorchOn();

                flashOn = !flashOn;
                break;

            case R.id.text_view_scan_gallery:
                // The picked image comes back through onActivityResult.
                ScanIntentHelper.pickImage(this);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing here releases the camera while the fragment is not visible, and onResume reopens
        // it.
        barcodeView.pause();
    }
}
