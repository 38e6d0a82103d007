/*
 * Wraps the Uri from the gallery's answer, which may be null when the answer carried none.
 */
package com.belvetec.marieclaire.helpers.util.picker;

import android.net.Uri;

/**
 * The image picked from the gallery.
 */
public class ScanImageResult {

    private final Uri uri;

    public ScanImageResult(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
