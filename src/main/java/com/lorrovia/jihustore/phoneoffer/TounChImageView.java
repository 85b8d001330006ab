/*
 * Zoomable image view driven entirely by its image matrix. fit resets the matrix to a centred fit
 * whenever the drawable or size changes, pinches post-scale it around the fingers, and drags
 * post-translate it; keepInside corrects the translation after each change. scale tracks zoom
 * relative to the fitted size. Every touch goes to both detectors, and the view consumes all
 * events.
 */
package com.lorrovia.jihustore.phoneoffer;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for a full-screen picture: fits the picture in the view, pinch zooms it (1x to 4x),
 * drags it while zoomed and zooms back on a double tap. A single tap is a click.
 */
public class TounChImageView extends ImageView {
    /**
     * Upper zoom limit relative to the fitted size; the lower limit is the fit itself, 1.
     */
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    /**
     * Zoom relative to the fitted picture, kept within [1, MAX_SCALE]; drags move the picture only
     * while it is above 1.
     */
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TounChImageView(Context context) {
        this(context, null);
    }

    public TounChImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The detector's factor is clamped through the total: at scale 3.5 a factor of 1.5
                // would give 5.25, so the target is 4 and the applied factor becomes 4/3.5, about
                // 1.14.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                scale = target;
                // Scaling about the focus point keeps the spot between the fingers still.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    // dx and dy are the last position minus the current one, so they are negated
                    // to move the picture with the finger.
                    matrix.postTranslate(-dx, -dy);
                    keepInside();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is confirmed only after the double-tap timeout, so a double tap
                // never also counts as a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap always returns to the fitted size, whatever the zoom.
                fit();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Refits so that a new picture starts centred at scale 1, dropping any zoom.
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is 0 until the first layout, so this refit is what gives the first real fit.
        fit();
    }

    /** Scales the picture to fit the view and centres it. */
    private void fit() {
        if (matrix == null) {
            // Called by ImageView's constructor, before this view's fields exist.
            return;
        }
        Drawable d = getDrawable();
        scale = 1f;
        matrix.reset();
        // With no drawable, a zero view size or a drawable without an intrinsic size, the matrix
        // stays the identity.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio: a 2000×1000 picture in a 1000×1600 view is scaled by
            // 0.5 and placed 550 px from the top.
            matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    /** Keeps the picture from leaving a gap at an edge it covers. */
    private void keepInside() {
        Drawable d = getDrawable();
        if (d != null) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(r);
            float dx = 0, dy = 0;
            // A side narrower than the view is centred, and a wider side is pushed to cover the
            // view edge to edge. For example, in a 1000 px view a picture mapped from left 100 to
            // right 1300 moves by -100.
            if (r.width() <= getWidth()) {
                dx = (getWidth() - r.width()) / 2f - r.left;
            } else if (r.left > 0) {
                dx = -r.left;
            } else if (r.right < getWidth()) {
                dx = getWidth() - r.right;
            }
            if (r.height() <= getHeight()) {
                dy = (getHeight() - r.height()) / 2f - r.top;
            } else if (r.top > 0) {
                dy = -r.top;
            } else if (r.bottom < getHeight()) {
                dy = getHeight() - r.bottom;
            }
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returns true for every event, so the detectors receive the whole gesture, including the
        // down event that taps need.
        return true;
    }
}
