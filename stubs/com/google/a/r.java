// Stand-in for the shortened decode result: holds ZXing's own.
package com.google.a;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

public class r {

    private final Result result;

    r(Result result) {
        this.result = result;
    }

    public String a() {
        return result.getText();
    }

    public BarcodeFormat d() {
        return result.getBarcodeFormat();
    }

    public long f() {
        return result.getTimestamp();
    }
}
