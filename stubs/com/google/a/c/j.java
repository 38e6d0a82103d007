// Stand-in for the shortened hybrid binarizer: holds ZXing's own.
package com.google.a.c;

import com.google.a.o;
import com.google.zxing.common.HybridBinarizer;

public class j {

    public final HybridBinarizer binarizer;

    public j(o source) {
        binarizer = new HybridBinarizer(source.source);
    }
}
