/*
 * Readies Settings, then fills the window with the scan fragment.
 */
package com.belvetec.marieclaire.ui.main;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.belvetec.marieclaire.helpers.util.Settings;
import com.belvetec.marieclaire.ui.scan.ScanFragment;

/**
 * The launcher: shows the scan screen.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Settings.init(getApplicationContext());
        // Only on first creation: after recreation the fragment manager restores the fragment, so
        // adding it again would stack a second one.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, ScanFragment.newInstance()).commitNow();
    }
}
