// Stand-in for the shortened binary bitmap: holds ZXing's own.
package com.google.a;

import com.google.a.c.j;
import com.google.zxing.BinaryBitmap;

public class c_2 {

    final BinaryBitmap bitmap;

    public c_2(j binarizer) {
        bitmap = new BinaryBitmap(binarizer.binarizer);
    }
}
