package com.belvetec.marieclaire.ui.main;

import android.app.Activity;
import android.os.Bundle;

import com.belvetec.marieclaire.helpers.util.Settings;
import com.belvetec.marieclaire.ui.scan.ScanFragment;

/**
 * The launcher: shows the scan screen.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Settings.init(getApplicationContext());
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().add(android.R.id.content, ScanFragment.newInstance()).commitNow();
    }
}
