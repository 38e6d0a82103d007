/*
 * Keeps a single indeterminate progress dialog that callers raise with show and then remove with
 * hide.
 */
package com.belvetec.marieclaire.helpers.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog for the whole app.
 */
public class ProgressDialogHelper {

    private static final ProgressDialogHelper instance = new ProgressDialogHelper();
    private ProgressDialog dialog;

    public static ProgressDialogHelper getInstance() {
        return instance;
    }

    public void show(Context context) {
        dialog = ProgressDialog.show(context, null, null, true);
    }

    public void hide() {
        if (dialog != null) dialog.dismiss();
        // Clearing the field means a second hide, or a hide with nothing shown, does nothing.
        dialog = null;
    }
}
