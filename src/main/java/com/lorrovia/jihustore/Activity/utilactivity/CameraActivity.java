/*
 * Takes one photo and returns its file path to the caller under the "image" extra. When
 * isXiTongCamera is true, it hands off to the system camera, which writes into a timestamped file
 * under STROAGE_CAPTURE, and onActivityResult returns that path. Otherwise it shows its own
 * MySurfaceView preview. There a shutter tap captures, rotates and saves a scaled-down frame, and
 * the save button returns the stored path.
 */
package com.lorrovia.jihustore.Activity.utilactivity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.PhotoBitmapUtils;
import com.lorrovia.jihustore.Util.Rom;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraActivity extends Activity implements View.OnClickListener{
	
	private MySurfaceView surfaceView;
	private ImageView iv_chongpai;
	private ImageView iv_baocun;
	private ImageView iv_paizhao;
	private ImageView iv_image;
	private ImageView iv_back;
	private OrientationEventListener orientationEventListener;
	private Bitmap bitmap2;
	private String saveBitmap;
	public static final int RESULT_ALBUM = 2001;
	/**
	 * Request code used by oPenSystemCamera and checked in onActivityResult.
	 */
	public static final int RESULT_CAPTURE = 2002;

	/**
	 * Target file of the pending system camera capture; set in openCaptureActivity and read back
	 * in onActivityResult.
	 */
	private String path = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (isXiTongCamera()) {
			oPenSystemCamera();
		} else {
			setContentView(R.layout.activity_camera);
			initView();
		}
	}

	private void oPenSystemCamera() {
		openCaptureActivity(RESULT_CAPTURE);
	}

	public void openCaptureActivity(int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The capture directory has to exist before the camera app can write the EXTRA_OUTPUT
		// file.
		verifyDirectory(STROAGE_CAPTURE);
		// Gives STROAGE_CAPTURE followed by the digits from getNameByData and ".jpg". It is kept
		// in a field because onActivityResult reads this path rather than anything in the returned
		// intent.
		path = String.format("%1$s%2$s.jpg", STROAGE_CAPTURE, getNameByData());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		startActivityForResult(intent, requestCode);
		Log.e("", "path======" + path);
	}

	/**
	 * 创建目录并检查
	 */
	public void verifyDirectory(String directory) {
		File file = new File(directory);
		// An existing plain file with the directory's name is deleted so that mkdirs can create
		// the directory in its place.
		if (file.exists()) {
			if (file.isDirectory()) return;
			file.delete();
		}
		file.mkdirs();
	}

	public static String getNameByData() {
		// Produces a digits-only name from the current time, used as the capture file name.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddhhmmssSS", Locale.getDefault());
		return simpleDateFormat.format(new Date());
	}

	private boolean isXiTongCamera() {
		boolean isOPPO = Rom.check("OPPO");
		boolean b = Rom.check("VIVO");
		// Returns false only when Rom.check reports OPPO or VIVO and the API level is below M but
		// not LOLLIPOP_MR1. For example, API 21 on such a device uses the built-in preview, while
		// API 22 or 23 uses the system camera.
		if ((isOPPO == true || b == true) && (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.LOLLIPOP_MR1)
				&& android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
			return false;
		}
		return true;
	}

	private void initView() {
		iv_baocun = (ImageView) findViewById(R.id.iv_baocun);
		iv_baocun.setOnClickListener(this);
		iv_chongpai = (ImageView) findViewById(R.id.iv_chongpai);
		iv_chongpai.setOnClickListener(this);
		iv_image = (ImageView) findViewById(R.id.iv_image);
		surfaceView = (MySurfaceView) findViewById(R.id.sfv);
		iv_paizhao = (ImageView) findViewById(R.id.iv_paizhao);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		initData();
	}

	private void initData() {
		// Starts in shooting mode: the shutter is enabled, and retake and save stay hidden until a
		// shot is taken.
		showImage(false);
		iv_paizhao.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_paizhao:
			// Switched before capture so the shutter can't be tapped twice. Clearing saveBitmap
			// keeps the save button inert until the new shot is stored.
			showImage(true);
			saveBitmap = null;
			try {
			// If getmCamera() returns null or takePicture throws, the RuntimeException catch below
			// puts the UI back in shooting mode.
			surfaceView.getmCamera().takePicture(null, null, new Camera.PictureCallback() {
				
				@Override
				public void onPictureTaken(byte[] data, Camera camera) {
					if (data.length != 0) {
						BitmapFactory.Options opts = new BitmapFactory.Options();
						// Subsamples the JPEG while decoding to keep the bitmap small;
						// BitmapFactory may round this factor down to a power of two.
						opts.inSampleSize = 6;
						bitmap2 = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
						final Matrix matrix = new Matrix();
						// Rotation and saving wait for the first orientation reading after the
						// shot, so the stored photo follows how the device was held at that
						// moment.
						orientationEventListener = new OrientationEventListener(CameraActivity.this,SensorManager.SENSOR_DELAY_NORMAL) {
							
							@Override
							public void onOrientationChanged(int orientation) {
								
							   // 屏幕方向改变时orientation的值在0～359之间。
								int myorientation = 0;
							   // Buckets the reading into quarter turns: 45-134 gives 90, 135-224
							   // gives 180, 225-315 gives 270, and anything else (including the
							   // unknown value -1) gives 0. For example, a reading of 100 gives 90
							   // and therefore a rotation of 180 below.
							   if (orientation >= 45 && orientation <= 315){
								   if ((orientation >= 45) && (orientation < 135)) {
								        myorientation = 90;
								   }
								   else if ((orientation >= 135) && (orientation < 225)) {
									   myorientation = 180;
								   }
								   else if ((orientation >= 225) && (orientation <= 315)) {
									   myorientation = 270;
								   }
								}else {
									myorientation = 0;
								}
							   matrix.postRotate(myorientation+90); //  调整方向后顺时针旋转90度
						         Bitmap dstbmp = bitmap2;
						         dstbmp = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(),
						                 bitmap2.getHeight(), matrix, true);
						         // Stores the path returned by PhotoBitmapUtils.savePhotoToSD; the
						         // save button hands this path back to the caller.
						         saveBitmap = PhotoBitmapUtils.savePhotoToSD(dstbmp,CameraActivity.this);//本地的sd卡地址
						         // Disabling after the first reading means the matrix is rotated
						         // and the photo saved once per shot.
						         orientationEventListener.disable();//调用disable方法暂停监听
						     }
						};
					orientationEventListener.enable();//调用enable方法捕捉方向
				}
				}
			});
			} catch (RuntimeException e) {
				showImage(false);
			}
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_chongpai:
			showImage(false);
			// Disables any pending listener so a late orientation event can't save the discarded
			// shot.
			if (orientationEventListener != null) orientationEventListener.disable();
			saveBitmap = null;
			// Goes back to the live preview for another shot.
			surfaceView.congPai();
			break;
		case R.id.iv_baocun:
			Intent intent = new Intent();
			// saveBitmap stays null until the orientation callback has saved the photo, so a tap
			// before then is ignored.
			if (saveBitmap == null) break;
			intent.putExtra("image", saveBitmap);
			// Result code 0 equals Activity.RESULT_CANCELED, so success is signalled by the
			// "image" extra rather than by RESULT_OK.
			setResult(0, intent);
			finish();
			break;
		}
		
	}
	public void showImage(boolean isShow){
		if(isShow){
			iv_paizhao.setEnabled(false);
			iv_chongpai.setVisibility(View.VISIBLE);
			iv_baocun.setVisibility(View.VISIBLE);
		}else {
			iv_paizhao.setEnabled(true);
			iv_chongpai.setVisibility(View.GONE);
			iv_baocun.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed capture sets no result, and the screen still finishes.
		if (requestCode == CameraActivity.RESULT_CAPTURE && resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent();
			intent.putExtra("image", path);
			setResult(0, intent);
		}
		finish();
	}

	/**
	 * Writes a full-quality JPEG into the image folder under external storage, replacing any file
	 * of the same name. PHOTO_FILE_NAME is appended without a separator, so it needs a leading
	 * slash to land inside that folder. Returns null when opening or writing the file fails.
	 */
	protected Uri saveBitmap(Bitmap bitmap, String PHOTO_FILE_NAME) {
		File file = new File(Environment.getExternalStorageDirectory() + "/image");
		if (!file.exists()) {
			file.mkdirs();
		}
		File imgFile = new File(file.getAbsolutePath() + PHOTO_FILE_NAME);
		if (imgFile.exists()) {
			imgFile.delete();
		}
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(imgFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
			return Uri.fromFile(imgFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the DATA column of the first row for the given content URI, or null when the query
	 * yields no rows.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String result = null;
		String[] proj = {MediaStore.Images.Media.DATA};
		Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
		if (cursor.moveToFirst()) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			result = cursor.getString(column_index);
		}
		cursor.close();
		return result;
	}


	/**
	 * Nested storage paths; for example, STROAGE_CAPTURE resolves to external storage plus
	 * /jishibao/Caches/Images/capture/. Each keeps a trailing slash so a file name can be appended
	 * directly.
	 */
	public static final String BASE_STROAGE_PATH = String.format("%1$s/jishibao/", Environment.getExternalStorageDirectory().getPath());
	public static final String CACHE_STROAGE_PATH = String.format("%1$sCaches/", BASE_STROAGE_PATH);
	public static final String CACHE_IMAGE_STROAGE_PATH = String.format("%1$sImages/", CACHE_STROAGE_PATH);
	public static final String STROAGE_CAPTURE = String.format("%1$scapture/", CACHE_IMAGE_STROAGE_PATH);
	public static final String STROAGE_BASE = CACHE_IMAGE_STROAGE_PATH;

}
