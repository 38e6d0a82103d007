/*
 * Immutable record of one read code that travels between screens; being Serializable lets it ride
 * in an Intent extra.
 */
package com.belvetec.marieclaire.helpers.model;

import java.io.Serializable;

/**
 * A scanned code; type 1 is QR, 2 any other format.
 */
public class ScanData implements Serializable {

    public final String text;
    public final int type;
    public final String imagePath;
    public final long timestamp;

    public ScanData(String text, int type, String imagePath, long timestamp) {
        this.text = text;
        this.type = type;
        this.imagePath = imagePath;
        this.timestamp = timestamp;
    }

    /**
     * Leaves imagePath null, for scans that keep no image.
     */
    public ScanData(String text, int type, long timestamp) {
        this(text, type, null, timestamp);
    }
}
