// Stand-in for the shortened reader.
package com.google.a;

import com.google.zxing.ReaderException;

import java.util.Map;

public interface p {

    r a(c_2 bitmap, Map<e_2, ?> hints) throws ReaderException;
}
