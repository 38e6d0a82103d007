// Stand-in for the shortened barcode result: the decode result and the frame it came from.
package com.journeyapps.barcodescanner;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

public class c {

    private final Result result;
    private final Bitmap frame;

    c(Result result, Bitmap frame) {
        this.result = result;
        this.frame = frame;
    }

    public Result a() {
        return result;
    }

    public Bitmap b() {
        return frame;
    }

    public String c() {
        return result.getText();
    }

    public BarcodeFormat e() {
        return result.getBarcodeFormat();
    }
}
