// Stand-in for the shortened barcode callback.
package com.journeyapps.barcodescanner;

import com.google.zxing.ResultPoint;

import java.util.List;

public interface a_2 {

    void a(c result);

    void a(List<ResultPoint> resultPoints);
}
