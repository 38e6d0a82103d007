// Stand-in for the shortened RGB luminance source: holds ZXing's own.
package com.google.a;

import com.google.zxing.RGBLuminanceSource;

public class o {

    public final RGBLuminanceSource source;

    public o(int width, int height, int[] pixels) {
        source = new RGBLuminanceSource(width, height, pixels);
    }
}
