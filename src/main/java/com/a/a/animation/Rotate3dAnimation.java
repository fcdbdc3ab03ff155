/*
 * Applies rotation, scale and translation to a view through the Animation framework. attachTo
 * binds one zero-length, fill-after instance to a view, and on each frame applyTransformation
 * writes the alpha and a matrix built by computeMatrix into the view's Transformation.
 * setTranslationX calls computeBounds before and after a change, then invalidates both the old and
 * the new area in the parent. The view is held only weakly, so each use checks that it is still
 * reachable.
 */
package com.a.a.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Animation that applies rotation, scale and translation to a view through
 * its transformation matrix.
 */
public final class Rotate3dAnimation extends Animation {

    public static final boolean preHoneycomb = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;
	

	/**
	 * Weak keys let an entry go once its view is otherwise unreachable.
	 */
	private static final WeakHashMap<View,Rotate3dAnimation> cache = new WeakHashMap<View,Rotate3dAnimation>();

	/** Returns the animation attached to the view, creating and attaching a new one if needed. */
	public static Rotate3dAnimation attachTo(final View view) {
		Rotate3dAnimation anim = cache.get(view);
		// A cached instance is reused only while it is still the view's current animation;
		// otherwise a fresh one, with all values back at their defaults, replaces it.
		if (anim==null || anim != view.getAnimation()) {
			anim = new Rotate3dAnimation(view);
			cache.put(view, anim);
		}
		return anim;
	}

	private final Camera camera = new Camera();
	private float alpha = 1f, scaleX = 1f, scaleY = 1f;
	private final RectF bounds = new RectF(), tempBounds = new RectF();
	private final Matrix matrix = new Matrix();

    private float rotationX, rotationY, rotationZ;
    private float translationX, translationY;
    private float pivotX, pivotY;
    private boolean usePivot;
    
    private final WeakReference<View> viewRef;

    private Rotate3dAnimation(View view) {
		// Zero duration with fill-after keeps the final transformation applied, so the view keeps
		// showing the stored values.
		super.setDuration(0);
		super.setFillAfter(true);
		view.setAnimation(this);
        viewRef = new WeakReference<View>(view);
    }


    /**
     * Expects matrix to start as identity: the rotation branch overwrites it from the Camera,
     * while scale and translation post-multiply onto whatever it holds.
     */
    private void computeMatrix(Matrix matrix, final View view) {
        final float w = view.getWidth();
        final float h = view.getHeight();

        float px, py;

        // Default Pivot is Centre
        if (usePivot) {
            px = pivotX;
            py = pivotY;
        } else {
            px = w / 2f;
            py = h / 2f;
        }

        final float rx = rotationX;
        final float ry = rotationY;
        final float rz = rotationZ;

        if (rx != 0f || ry != 0f || rz != 0f) {
            final Camera camera = this.camera;
            camera.save();
            camera.rotateX(rx);
            camera.rotateY(ry);
            camera.rotateZ(-rz);
            camera.getMatrix(matrix);
            camera.restore();

            // Shifting the pivot to the origin and back makes the rotation turn about the pivot,
            // not about the top-left corner.
            matrix.preTranslate(-px, -py);
            matrix.postTranslate(px, py);
        }

        final float sx = scaleX;
        final float sy = scaleY;
        if (sx != 1f || sy != 1f) {
            matrix.postScale(sx, sy);
            // Scaling is about the origin, so this shift keeps the pivot fixed. With w = 100, px =
            // 50 and sx = 2 the shift is -50, and x = 50 maps to 100 - 50 = 50.
            matrix.postTranslate(-(px/w)*((w*sx)-w), -(py/h)*((h*sy)-h));
        }

        matrix.postTranslate(translationX, translationY);


    }

    private void computeBounds(final RectF bounds, final View view) {
        bounds.set(0f, 0f, view.getWidth(), view.getHeight());

        final Matrix m = this.matrix;
        m.reset();
        computeMatrix(m, view);

        m.mapRect(bounds);
        
        // Moves the mapped rect from view coordinates into the parent's coordinates.
        bounds.offset(view.getLeft(), view.getTop());

        if (bounds.right < bounds.left) {
        	final float f = bounds.right;
        	bounds.right = bounds.left;
        	bounds.left = f;
        }
        if (bounds.bottom < bounds.top) {
        	final float f = bounds.top;
        	bounds.top = bounds.bottom;
        	bounds.bottom = f;
        }
    }

    /**
     * Sets the translationX value for this view and invalidates the area of the
     * parent covered by the old and the new bounds.
     */
    public final void setTranslationX(float translationX) {
        if (this.translationX != translationX) {
            final View view = viewRef.get();
			// Old bounds are captured before the value changes, so the union below also covers
			// where the view was drawn.
			if (view != null)
				computeBounds(this.bounds, view);

			this.translationX = translationX;

			final View view2 = viewRef.get();
			if (view2 != null) {
				final View parent = (View) view2.getParent();
				if (parent != null) {
					final RectF bounds = this.tempBounds;
					computeBounds(bounds, view2);
					bounds.union(this.bounds);
					// Rounding outward covers partly touched pixels: a union from 10.4 to 50.2
					// invalidates 10 to 51.
					parent.invalidate((int) Math.floor(bounds.left), 
							(int) Math.floor(bounds.top), 
							(int) Math.ceil(bounds.right), 
							(int) Math.ceil(bounds.bottom));
				}
			}
		}
    }

    

    @Override
	protected final void applyTransformation(final float interpolatedTime,
			final Transformation transformation) {
        final View view = viewRef.get();
		if (view != null) {
			transformation.setAlpha(alpha);
			computeMatrix(transformation.getMatrix(), view);
		}
	}
    
}
