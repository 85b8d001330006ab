/*
 * Shows messages through one static Toast, created once and then refilled with new text, so each
 * message replaces the last.
 */
package com.lorrovia.jihustore.application;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

public class AppToast {

	private static Toast _toast;
	private static final int DURATION = 2500;

	public static synchronized void show(final String content, int delay) {
		// The Handler binds to the calling thread's Looper, so that thread must have one.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				show(content);
			}
		}, delay);
	}
	
	public static synchronized void show(String content) {
		content = String.format(" %1$s ", content);
		if (_toast == null) {
			_toast = Toast.makeText(Ap.getContext(), content,
					Toast.LENGTH_LONG);
			View view = _toast.getView();
			_toast.setView(view);
		} else {
			_toast.setText(content);
			_toast.setDuration(Toast.LENGTH_LONG);
		}
		_toast.show();
	}
}
