/*
 * Starts a gallery pick and turns the answer into a Bitmap: getResult accepts only a successful
 * answer that has data, and getBitmap streams that Uri through the ContentResolver.
 */
package com.belvetec.marieclaire.helpers.util.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.InputStream;

/**
 * Asks the gallery for an image and reads its answer.
 */
public class ScanIntentHelper {

    public static void pickImage(Fragment fragment) {
        // The answer arrives in the fragment's onActivityResult under this request code.
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 15913);
    }

    public static Bitmap getBitmap(Context context, int resultCode, Intent data) {
        ScanImageResult result = getResult(context, resultCode, data);
        if (result == null || result.getUri() == null) return null;
        try (InputStream in = context.getContentResolver().openInputStream(result.getUri())) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static ScanImageResult getResult(Context context, int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && data != null ? new ScanImageResult(data.getData()) : null;
    }
}
