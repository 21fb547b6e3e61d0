/*
 * Keeps the image in FIT_CENTER until a pinch starts. From then on, imageMatrix, seeded from the
 * fitted matrix, is scaled by pinches and translated by drags. Zooming back down to 1x returns the
 * view to FIT_CENTER.
 */
package com.alnovik.resellapp.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that can be zoomed with two fingers (1x to 4x) and moved while zoomed; the image
 * starts fitted into the view.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The zoom is clamped to the range 1 to 4, and the factor is recomputed so the
                // matrix scales only by the part that was allowed. For example, at 3.5 a factor of
                // 1.5 would give 5.25; it is clamped to 4, so the factor becomes 4 / 3.5 ≈ 1.14.
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
                factor = newZoom / zoom;
                zoom = newZoom;
                startMatrixMode();
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable starts unzoomed and fitted again.
        zoom = 1f;
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Switches from the fitted image to the matrix that zoom and drag change. */
    private void startMatrixMode() {
        if (getScaleType() != ScaleType.MATRIX) {
            // The fitted matrix is copied only once per zoom session, so later pinches and drags
            // build on it.
            imageMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    private void applyMatrix() {
        // At 1x the matrix is dropped in favour of FIT_CENTER, which also removes any leftover
        // drag offset.
        if (zoom <= 1f) {
            setScaleType(ScaleType.FIT_CENTER);
        } else {
            setImageMatrix(imageMatrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging moves the image only while it is zoomed and no pinch is running, so a
                // pinch does not also pan.
                if (zoom > 1f && !scaleDetector.isInProgress()) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                // The last position is updated on every move, so each translation is the step
                // since the previous event.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // While zoomed the pager must not take the drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(zoom > 1f);
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
