// Stand-in for the camera preview, a device: frame(Bitmap) takes the camera's frames.
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class DecoratedBarcodeView extends TextView {

    public boolean torchOn;
    private boolean resumed;
    private a_2 callback;

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatusText(String text) {
        setText(text);
    }

    public void c() {
        resumed = true;
    }

    public void a() {
        resumed = false;
    }

    public void d() {
        torchOn = true;
    }

    public void e() {
        torchOn = false;
    }

    public void a(a_2 callback) {
        this.callback = callback;
    }

    public void frame(Bitmap frame) {
        if (!resumed || callback == null) return;
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        Result result;
        try {
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels))));
        } catch (ReaderException e) {
            return;
        }
        a_2 armed = callback;
        callback = null;
        armed.a(new c(result, frame));
    }
}
