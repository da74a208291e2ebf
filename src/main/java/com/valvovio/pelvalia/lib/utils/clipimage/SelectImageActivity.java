/*
 * Runs the system image picker, center-crops the chosen image to the requested size, writes it as
 * JPEG to the cache folder and returns the file path. The helper start() passes the size through
 * intent extras; onCreate launches the picker once, and onActivityResult does the work and always
 * finishes. Without a setResult call the caller gets RESULT_CANCELED.
 */
package com.valvovio.pelvalia.lib.utils.clipimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Picks an image with the system picker, crops it to the centre at width x height and returns
 * RESULT_OK with the JPEG's path in the extra "absouble". Cancel or a failure returns
 * RESULT_CANCELED.
 */
public class SelectImageActivity extends Activity {

    public static void start(Activity activity, int width, int height, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectImageActivity.class)
                .putExtra("width", width).putExtra("height", height), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, such as a rotation, the picker result is still pending, so it is not
        // launched again.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                Bitmap source = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                // Scales and crops around the centre to fill exactly width x height; missing
                // extras default to 90x90.
                Bitmap clip = ThumbnailUtils.extractThumbnail(source,
                        getIntent().getIntExtra("width", 90), getIntent().getIntExtra("height", 90));
                // Same file name each time, so each pick overwrites the previous image.
                File file = new File(getCacheDir(), "portrait.jpg");
                FileOutputStream out = new FileOutputStream(file);
                // JPEG at quality 90.
                clip.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                setResult(RESULT_OK, new Intent().putExtra("absouble", file.getAbsolutePath()));
            } catch (Exception e) {
                // Any failure while opening, decoding, cropping or writing skips setResult and so
                // reports a cancel.
                e.printStackTrace();
            }
        }
        // Reached on every result, successful or not.
        finish();
    }
}
