/*
 * Renders a ScanData's text as a single TextView that fills the screen.
 */
package com.belvetec.marieclaire.ui.scanresult;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.belvetec.marieclaire.helpers.model.ScanData;

/**
 * Shows the text of the ScanData it gets under "model".
 */
public class ScanResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // Needs a ScanData under "model"; without one the cast yields null and reading text
        // throws.
        textView.setText(((ScanData) getIntent().getSerializableExtra("model")).text);
        setContentView(textView);
    }
}
