/*
 * Loads a country flag bitmap from the app's assets, scaled down at decode time to roughly a
 * requested size. loadScaledFlag turns dp into pixels, and loadFlag builds the asset path and
 * falls back to a default flag. loadFromAssets decodes twice: first only the bounds, then the
 * pixels, using a sample size from calculateSampleSize.
 */
package com.telnetro.chattable.flags;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FlagLoader {
    /**
     * Returns a power of two. For a 400 by 300 image and a 100 by 75 target the halves are 200 by
     * 150, which allows 2; at 2 the height gives 75, which is not above 75, so the result is 2 and
     * the decoded bitmap is 200 by 150.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;

        // An image already within the requested size keeps a sample size of 1 and is decoded at
        // full size.
        if (height > reqHeight || width > reqWidth) {
            // Halved dimensions of the source image
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Largest power of two that keeps both halved dimensions above
            // the requested height and width.
            while ((halfHeight / sampleSize) > reqHeight && (halfWidth / sampleSize) > reqWidth) {
                sampleSize *= 2;
            }
        }

        return sampleSize;
    }

    public static Bitmap loadFromAssets(AssetManager assetManager, String fileName, int width, int height) {
        Bitmap bitmap = null;
        try {
            InputStream stream = assetManager.open(fileName);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
            stream.close();

            options.inSampleSize = calculateSampleSize(options, width, height);
            // The bounds-only pass consumed the stream, so the asset is opened again for the real
            // decode.
            stream = assetManager.open(fileName);

            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(stream, null, options);
            stream.close();
        } catch (FileNotFoundException e) {
            Log.w("FlagLoader", "File does not exist!", e);
        } catch (IOException e) {
            Log.w("FlagLoader", "Error loading file!", e);
        }
        // Null when the asset is missing, cannot be read or cannot be decoded.
        return bitmap;
    }

    public static Bitmap loadFlag(Resources resources, String countryCode, int width, int height) {
        String path = "flags/flag_" + countryCode.toLowerCase() + ".png";
        Bitmap bitmap = loadFromAssets(resources.getAssets(), path, width, height);
        // Any failure for the given country code falls back to a default flag asset, which can
        // itself yield null.
        if (bitmap == null) {
            bitmap = loadFromAssets(resources.getAssets(), "flags/flag_zz.png", width, height);
        }
        return bitmap;
    }

    public static Bitmap loadScaledFlag(Resources resources, String countryCode, int dpWidth, int dpHeight) {
        float scale = resources.getDisplayMetrics().density;
        // Pixels are dp times density, truncated toward zero: 25 dp at density 1.5 gives 37
        // pixels.
        return loadFlag(resources, countryCode, (int)(dpWidth * scale), (int)(dpHeight * scale));
    }
}
