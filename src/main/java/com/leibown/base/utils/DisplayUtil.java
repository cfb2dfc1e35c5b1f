package com.leibown.base.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DisplayUtil {
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which
        // gives 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Writes the bitmap as a JPEG to the public Pictures folder and has the media scanner add it
     * to the gallery. Returns the file, or null when it could not be written.
     */
    public static File saveImageToGallery(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The name comes from the current millisecond, so saves made at different times get
        // separate files.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 90 of 100. try-with-resources closes the stream even when compress
                // throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            Log.e("DisplayUtil", "saveImageToGallery: " + e.getMessage());
            return null;
        }
        // The scan is asked for only after the file is written and closed, so the gallery finds a
        // complete image.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }
}
