/*
 * Returns the same fixed path inside the app's private files directory on every call. It only
 * builds a File object; nothing is created on disk until a writer opens it.
 */
package com.lorrovia.jihustore.Activity.dianjiang.ocr;

import android.content.Context;

import java.io.File;

/**
 * Where the OCR camera writes its photo and the recognition reads it back: one file in the app's
 * files directory, replaced by each shot.
 */
public class FileUtil {

    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
