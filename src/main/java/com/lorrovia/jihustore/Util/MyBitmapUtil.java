/*
 * Keeps one local copy per portrait in the app's files directory and refreshes it from the network
 * on each call. getLocalPortrait picks the file name and falls back to the old copy, while
 * download streams into a side file and only then moves it into place.
 */
package com.lorrovia.jihustore.Util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 头像本地缓存工具类
 */
public class MyBitmapUtil {

    /**
     * Downloads the portrait at logoUrl and keeps it as a local file named after the owner id and
     * the portrait type (e.g. 2 for an employee), replacing any earlier copy. Returns the file's
     * Uri; when the download fails, the earlier copy's Uri if one exists, else null. Blocks on the
     * network, so it runs off the main thread.
     */
    public static Uri getLocalPortrait(Context context, String logoUrl, String id, int type) {
        File dir = new File(context.getFilesDir(), "portrait");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // E.g. type 3 and id "57" give portrait_3_57.jpg; the same pair always maps to the same
        // file.
        File file = new File(dir, "portrait_" + type + "_" + id + ".jpg");
        if (!TextUtils.isEmpty(logoUrl) && download(logoUrl, file)) {
            return Uri.fromFile(file);
        }
        return file.exists() ? Uri.fromFile(file) : null;
    }

    private static boolean download(String url, File target) {
        // Writing to a .part file first means a broken download never touches the earlier good
        // copy.
        File tmp = new File(target.getPath() + ".part");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status but 200, such as 304 or 404, counts as a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // If renaming over an existing file fails, the old copy is deleted and the rename is
            // tried once more.
            return tmp.renameTo(target) || (target.delete() && tmp.renameTo(target));
        } catch (IOException e) {
            // Also covers timeouts after the 10 s limits; the partial side file is removed.
            tmp.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
