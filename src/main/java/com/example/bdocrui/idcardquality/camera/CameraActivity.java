/*
 * Sits between a caller and the system camera. onCreate reads the target path and content type
 * from the starting intent and launches the capture intent once. onActivityResult then saves the
 * returned bitmap through savePhoto. The two fields carry the starting extras over to the result
 * callback. contentType is only echoed back and never chooses the image format. Every path ends in
 * finish().
 */
package com.example.bdocrui.idcardquality.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo with the system camera and writes it as JPEG to the file given as extra
 * "outputFilePath". On success it returns RESULT_OK with an intent holding "outputFilePath" and
 * "contentType" (as given), so the caller reads the photo from that path. The camera app hands
 * back its picture in the result's "data" extra; no file Uri is passed to it, so no file
 * provider is needed. Cancel, or a photo that can't be written, returns with no data.
 */
public class CameraActivity extends Activity {

    /**
     * These extra keys are used both in the request and in the result intent, so callers use the
     * same constants in both directions.
     */
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";

    private static final int REQUEST_CAPTURE = 1;

    private String outputFilePath;
    private String contentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        outputFilePath = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        contentType = getIntent().getStringExtra(KEY_CONTENT_TYPE);
        // Without a target path there is nowhere to save, so the activity ends at once with the
        // default cancelled result.
        if (outputFilePath == null) {
            finish();
            return;
        }
        // The capture is launched only on a first start. After recreation, for example on
        // rotation, the camera request is still pending, and launching it again would open a
        // second capture.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every other outcome falls through to finish() without setResult, and the caller sees
        // that as a cancel. This covers a cancel, another request code, missing data, or a failed
        // save.
        if (requestCode == REQUEST_CAPTURE && resultCode == Activity.RESULT_OK && data != null) {
            // When no output Uri is given, the camera returns only a small thumbnail in "data".
            // The saved JPEG therefore has the thumbnail's size.
            Bitmap photo = data.getParcelableExtra("data");
            if (photo != null && savePhoto(photo)) {
                Intent intent = new Intent();
                intent.putExtra(KEY_OUTPUT_FILE_PATH, outputFilePath);
                intent.putExtra(KEY_CONTENT_TYPE, contentType);
                setResult(Activity.RESULT_OK, intent);
            }
        }
        finish();
    }

    private boolean savePhoto(Bitmap photo) {
        File file = new File(outputFilePath);
        // mkdirs creates any missing parent folders. Its result is not checked, so a failed
        // creation shows up only as the stream failing to open.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 keeps the most detail. compress returns false when the bitmap can't be
            // written, and that is passed on as a failed save.
            return photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            // The stream is closed on every path. A failure while closing is ignored because the
            // result has already been decided.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
