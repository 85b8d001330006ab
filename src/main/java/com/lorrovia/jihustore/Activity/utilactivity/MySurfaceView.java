/*
 * Camera preview surface for CameraActivity that holds the legacy Camera for as long as its
 * surface exists. surfaceCreated opens the camera and attaches the preview, and surfaceChanged
 * schedules parameter setup and preview start one second later. surfaceDestroyed releases the
 * camera. getmCamera exposes the handle for capture, and congPai restarts the preview after a
 * shot.
 */
package com.lorrovia.jihustore.Activity.utilactivity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import com.lorrovia.jihustore.Util.UIUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MySurfaceView extends GLSurfaceView implements SurfaceHolder.Callback, View.OnClickListener {

	private static final String TAG = "Kintai";
	private SurfaceHolder holder;
	private Camera mCamera;


	/**
	 * Returns null before the surface is created and after it is destroyed.
	 */
	public Camera getmCamera() {
		return mCamera;
	}

	public MySurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder = getHolder();
		holder.addCallback(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		if (null == mCamera) {
			// Opens the first back-facing camera; the null check keeps a repeated surfaceCreated
			// from opening it twice.
			mCamera = Camera.open();
			try {
				mCamera.setPreviewDisplay(holder);
				followScreenOrientation(getContext(), mCamera);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void initCamera(final SurfaceHolder surfaceHolder, final int format, int width, int height) {
		Camera.Parameters parameters = mCamera.getParameters();//参数
		// Sorts the supported picture sizes by width, largest first, and takes the head. For
		// example, from 1280x720, 4000x3000 and 640x480 it picks 4000x3000. Equal widths compare
		// as 0, so among them the list's own order decides.
		List<Camera.Size> list = parameters.getSupportedPictureSizes();//选择最大尺寸
		Collections.sort(list, new Comparator<Camera.Size>() {
			@Override
			public int compare(Camera.Size o1, Camera.Size o2) {
				if (o1.width > o2.width)
					return -1;
				else if (o1.width == o2.width)
					return 0;
				else
					return 1;
			}
		});
		parameters.setPictureSize(list.get(0).width, list.get(0).height);
		parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		mCamera.setParameters(parameters);
		// The tap-to-focus listener is only attached once this setup has run, so earlier taps do
		// nothing.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Camera.Parameters mParameters;
		mParameters = mCamera.getParameters();
		mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		// Only the last focus mode counts, so a tap sets continuous-picture focus where supported.
		if (mParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);//连续对焦
		}
		mCamera.setParameters(mParameters);
	}

	@Override
	public void surfaceChanged(final SurfaceHolder surfaceHolder, final int format, final int width, final int height) {
        // Setup and preview start wait one second after the surface changes; if the surface is
        // destroyed first, mCamera is null when this runs and the task does nothing.
        UIUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCamera == null) {
                    return;
                }
                initCamera(surfaceHolder, format, width, height);
                mCamera.startPreview();
            }
        }, 1000);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// Releasing and nulling lets a later surfaceCreated reopen the camera and makes a pending
		// delayed setup skip.
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
	}

	public boolean hasCameraDevice(Context ctx) {
		// Reports whether the device declares the camera feature.
		return ctx.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA);
	}

	public boolean isAutoFocusSupported(Camera.Parameters params) {
		// True when the camera lists FOCUS_MODE_AUTO among its supported focus modes.
		return params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO);
	}

	public static void followScreenOrientation(Context ctx, Camera mCamera) {
		// Portrait turns the preview 90 degrees and landscape turns it 180; any other
		// configuration leaves the display orientation unchanged.
		int orientation = ctx.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mCamera.setDisplayOrientation(180);
		}
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			mCamera.setDisplayOrientation(90);
		}
	}

	public void congPai() {
		// Restarts the preview, which the camera stops after takePicture, so a retake can shoot
		// again.
		mCamera.startPreview();
	}
}
