/*
 * Builds a path for a file in app-specific external storage.
 */
package com.belvetec.marieclaire.helpers.util;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * The file prefix + name + extension in the app's external files folder of the given type,
     * or null when there is no such folder.
     */
    public static File createFile(Context context, String prefix, String name, String extension, String directoryType) {
        File directory = context.getExternalFilesDir(directoryType);
        // Only a path is built and no file is created; prefix "IMG_", name "7" and extension
        // ".png" give IMG_7.png.
        return directory == null ? null : new File(directory, prefix + name + extension);
    }
}
