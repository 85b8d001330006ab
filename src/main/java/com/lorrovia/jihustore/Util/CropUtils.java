package com.lorrovia.jihustore.Util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 拍照 / 相册选图 + 裁剪工具类。结果图片总是写到调用方给出的 cameraUri 文件。
 */
public class CropUtils {

    public static final int REQUEST_CAMERA = 0x3101;
    public static final int REQUEST_ALBUM = 0x3102;
    public static final int REQUEST_CROP = 0x3103;

    private static final String ACTION_CROP = "com.android.camera.action.CROP";
    private static final int MAX_SIDE = 1280;

    /** A new, unused JPEG file path inside dir (the folder is created if needed). */
    public static String getRandomFileName(String dir) {
        File folder = new File(dir);
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
        String name = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date())
                + "_" + (1000 + new Random().nextInt(9000)) + ".jpg";
        return new File(folder, name).getAbsolutePath();
    }

    /** Opens the camera app, which writes the photo to cameraUri. */
    public static void startCamera(Activity activity, Uri cameraUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** Opens the gallery to pick one picture. */
    public static void startAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Handles the results of startCamera, startAlbum and the crop step. A photo or a picked
     * picture goes on to the system crop screen, writing to cameraUri (a picked picture is first
     * copied there); without a crop screen it is taken as it is. Returns the final picture, read
     * back from cameraUri, or null while a step is still open, on cancel, on a foreign request
     * code, or when the picture cannot be read.
     */
    public static Bitmap onActivityResult(int requestCode, int resultCode, Intent data, Uri cameraUri, Activity activity) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                return startCropOrDecode(activity, cameraUri);
            case REQUEST_ALBUM:
                if (data == null || data.getData() == null || !copy(activity, data.getData(), cameraUri)) {
                    return null;
                }
                return startCropOrDecode(activity, cameraUri);
            case REQUEST_CROP:
                return decode(cameraUri);
            default:
                return null;
        }
    }

    private static Bitmap startCropOrDecode(Activity activity, Uri uri) {
        Intent intent = new Intent(ACTION_CROP);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, REQUEST_CROP);
            return null;
        }
        return decode(uri);
    }

    private static boolean copy(Activity activity, Uri from, Uri to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(from);
            if (in == null) {
                return false;
            }
            File target = new File(to.getPath());
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static Bitmap decode(Uri uri) {
        String path = uri.getPath();
        if (path == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        opts.inSampleSize = sample;
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }
}
