package com.belvetec.marieclaire.ui.pickedfromgallery;

import com.belvetec.marieclaire.ui.scanresult.ScanResultActivity;

/**
 * Shows the text of a code scanned from a gallery image.
 */
public class PickedFromGalleryActivity extends ScanResultActivity {
}
