// Stand-in for the shortened multi-format reader: hands on to ZXing's MultiFormatReader.
package com.google.a;

import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;

import java.util.EnumMap;
import java.util.Map;

public class k implements p {

    @Override
    public r a(c_2 bitmap, Map<e_2, ?> hints) throws NotFoundException {
        Map<DecodeHintType, Object> zxingHints = new EnumMap<>(DecodeHintType.class);
        if (hints != null) {
            for (Map.Entry<e_2, ?> hint : hints.entrySet())
                zxingHints.put(DecodeHintType.valueOf(hint.getKey().name()), hint.getValue());
        }
        return new r(new MultiFormatReader().decode(bitmap.bitmap, zxingHints));
    }
}
