/*
 * Robolectric tests that drive the scan screen inside MainActivity and check what it starts and
 * shows. Camera reads are faked by calling the barcode view's armed callback directly. Gallery
 * picks are faked by handing the activity a result whose Uri points at a fake content provider.
 * The opened helper then builds the started screen from the captured Intent to read its text and
 * ScanData. Settings come from the default SharedPreferences, which read false until a test writes
 * them, and each test gets a fresh activity from start.
 */
package com.belvetec.marieclaire.ui.scan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvetec.marieclaire.R;
import com.belvetec.marieclaire.helpers.model.ScanData;
import com.belvetec.marieclaire.ui.main.MainActivity;
import com.belvetec.marieclaire.ui.pickedfromgallery.PickedFromGalleryActivity;
import com.belvetec.marieclaire.ui.scanresult.ScanResultActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ScanFragmentTest {

    /**
     * Kept as a field so a test can pause and resume the same activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    private Activity activity;
    private DecoratedBarcodeView barcodeView;

    @Before
    public void start() {
        // setup runs create, start and resume, so the scan fragment's views exist before any test
        // body.
        activity = controller.setup().get();
        barcodeView = activity.findViewById(R.id.barcode_view);
    }

    private static Bitmap code(BarcodeFormat format, String text) throws Exception {
        // Encodes text as a 300 by 300 BitMatrix and copies it pixel by pixel, true to black and
        // false to white.
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++)
            for (int x = 0; x < 300; x++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        return bitmap;
    }

    /** Stands in for the camera: hands the armed callback the code as read from the frame. */
    private void scan(Bitmap frame, BarcodeFormat format, String text) throws Exception {
        // BarcodeView keeps its callback in a private field; reading it by reflection reaches the
        // handler the scan screen armed.
        Field armed = BarcodeView.class.getDeclaredField("callback");
        armed.setAccessible(true);
        ((BarcodeCallback) armed.get(barcodeView.getBarcodeView())).barcodeResult(
                new BarcodeResult(new Result(text, null, null, format), null) {
                    @Override public Bitmap getBitmap() { return frame; }
                });
    }

    private ScanData opened(Class<?> screen, String shownText) {
        // Takes the oldest started Intent not yet read, so each call consumes one launch.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building the screen from that same Intent checks that its extras are enough for the
        // screen to render.
        Activity shown = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        ViewGroup content = shown.findViewById(android.R.id.content);
        // setContentView puts the TextView as the first child of android.R.id.content.
        assertEquals(shownText, ((TextView) content.getChildAt(0)).getText().toString());
        return (ScanData) intent.getSerializableExtra("model");
    }

    private int flashIconColour(TextView flash) {
        // Index 1 is the top compound drawable, and its top-left pixel shows the icon's current
        // colour.
        return ((BitmapDrawable) flash.getCompoundDrawables()[1]).getBitmap().getPixel(0, 0);
    }

    @Test
    public void startShowsTheScanScreen() {
        assertTrue(barcodeView.isShown());
        assertEquals("Flash", ((TextView) activity.findViewById(R.id.text_view_set_flash)).getText().toString());
        assertEquals("Gallery", ((TextView) activity.findViewById(R.id.text_view_scan_gallery)).getText().toString());
    }

    @Test
    public void flashTapsSwitchTheTorchAndItsIcon() {
        TextView flash = activity.findViewById(R.id.text_view_set_flash);
        StringBuilder torch = new StringBuilder();
        barcodeView.setTorchListener(new DecoratedBarcodeView.TorchListener() {
            @Override public void onTorchOn() { torch.append("on "); }
            @Override public void onTorchOff() { torch.append("off"); }
        });
        // Recorded before any tap so the second tap can be checked against it.
        int offColour = flashIconColour(flash);
        flash.performClick();
        assertEquals("on ", torch.toString());
        assertEquals(Color.rgb(255, 200, 0), flashIconColour(flash));
        flash.performClick();
        // The log "on off" proves the second tap turned the torch off rather than on again.
        assertEquals("on off", torch.toString());
        assertEquals(offColour, flashIconColour(flash));
    }

    @Test
    public void qrFrameSavesItsPngAndOpensTheScanResult() throws Exception {
        Bitmap frame = code(BarcodeFormat.QR_CODE, "hello 1");
        scan(frame, BarcodeFormat.QR_CODE, "hello 1");
        ScanData scanData = opened(ScanResultActivity.class, "hello 1");
        assertEquals(1, scanData.type);
        assertTrue(new File(scanData.imagePath).getName().matches("IMG_QR_\\d+\\.png"));
        // PNG is lossless, so the saved file must decode to exactly the frame passed to scan.
        assertTrue(BitmapFactory.decodeFile(scanData.imagePath).sameAs(frame));
    }

    @Test
    public void otherFormatScanVibratesAndBeepsOnlyAsSet() throws Exception {
        Bitmap frame = code(BarcodeFormat.CODE_128, "hello 2");
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        int[] beeps = {0};
        // Counts every data source a MediaPlayer is given, each one taken as a beep.
        ShadowMediaPlayer.setMediaInfoProvider(source -> { beeps[0]++; return new ShadowMediaPlayer.MediaInfo(); });
        scan(frame, BarcodeFormat.CODE_128, "hello 2");
        // With neither key set, Settings reads false, so the first scan must stay silent.
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(0, beeps[0]);
        ScanData scanData = opened(ScanResultActivity.class, "hello 2");
        assertEquals(2, scanData.type);
        assertTrue(new File(scanData.imagePath).getName().matches("IMG_Bar_\\d+\\.png"));

        // commit writes synchronously, so the values are in place before the second scan.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("vibrate", true).putBoolean("play_sound", true).commit();
        // After a pause and resume, the same frame is scanned again and must now vibrate and beep
        // exactly once.
        controller.pause().resume();
        scan(frame, BarcodeFormat.CODE_128, "hello 2");
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(1, beeps[0]);
    }

    /** Serves each image file under its path, with that path as _data (no row for a query). */
    public static class Gallery extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // MatrixCursor.addRow needs one value per column, so callers must ask for a single
            // column.
            MatrixCursor cursor = new MatrixCursor(projection);
            // A Uri with any query part, even a bare "?", yields an empty cursor.
            if (uri.getQuery() == null) cursor.addRow(new Object[] {uri.getPath()});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the Uri's path read-only, so a content Uri built from a real file reads that
            // file.
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    private String pick(Bitmap image, int resultCode, String query) throws Exception {
        // Tapping Gallery must start a pick for result, and its request is replayed below with the
        // answer.
        activity.findViewById(R.id.text_view_scan_gallery).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.buildContentProvider(Gallery.class).create("gallery");
        shadowOf(activity).receiveResult(request.intent, resultCode,
                new Intent().setData(Uri.parse("content://gallery" + file.getPath() + query)));
        return file.getPath();
    }

    @Test
    public void pickedImageOpensPickedFromGallery() throws Exception {
        String path = pick(code(BarcodeFormat.QR_CODE, "from gallery"), Activity.RESULT_OK, "");
        ScanData scanData = opened(PickedFromGalleryActivity.class, "from gallery");
        assertEquals(1, scanData.type);
        // imagePath must equal the picked file's path, which only the Gallery query row supplies.
        assertEquals(path, scanData.imagePath);
        // A dialog must have been shown during the pick, and it must be closed again by the end.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void imageWithoutCodeOrRowFindsNoContent() throws Exception {
        pick(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888), Activity.RESULT_OK, "");
        // A blank image holds no code, and "?" makes Gallery return no row; both must end in the
        // same toast.
        pick(code(BarcodeFormat.QR_CODE, "no row"), Activity.RESULT_OK, "?");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.error_did_not_find_any_content), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledPickCouldNotLoadTheImage() throws Exception {
        // A cancelled result never reaches the image, so the load error shows instead of the
        // no-content one.
        pick(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888), Activity.RESULT_CANCELED, "");
        assertEquals(activity.getString(R.string.error_could_not_load_the_image), ShadowToast.getTextOfLatestToast());
    }
}
