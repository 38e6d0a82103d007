// Stand-in for the shortened barcode result: the decode result and the frame it came from.
package com.journeyapps.barcodescanner;

import android.graphics.Bitmap;

import com.google.a.r;
import com.google.zxing.BarcodeFormat;

public class c {

    private final r result;
    private final Bitmap frame;

    c(r result, Bitmap frame) {
        this.result = result;
        this.frame = frame;
    }

    public r a() {
        return result;
    }

    public Bitmap b() {
        return frame;
    }

    public String c() {
        return result.a();
    }

    public BarcodeFormat e() {
        return result.d();
    }
}
