/*
 * Shows its image cropped to a circle. Each image setter turns the drawable into a bitmap, and
 * updateShader builds a clamped BitmapShader whose matrix scales and centers that bitmap like
 * center-crop; onDraw then fills a circle with it. The scale type is fixed to CENTER_CROP and
 * adjustViewBounds can't be turned on. Shader updates requested before setup are remembered in
 * pendingUpdate and run once setup ends.
 */
package com.telvirex.multiscreen.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telvirex.multiscreen.Styleable;

public class CircleImageView extends ImageView {
	private static final ImageView.ScaleType FIXED_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;
	private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
	private final RectF drawRect = new RectF();
	private final Matrix shaderMatrix = new Matrix();
	private final Paint paint = new Paint();
	private int borderWidth = 0;
	private Bitmap sourceBitmap;
	private BitmapShader shader;
	private float radius;
	private int bitmapWidth;
	private int bitmapHeight;
	private boolean setupDone;
	private boolean pendingUpdate;

	public CircleImageView(Context context) {
		super(context);
		setup();
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				Styleable.attrIdsB, defStyle, 0);

		// Reads the first attribute of Styleable.attrIdsB as a pixel size, default 0; it only
		// shrinks the circle's radius.
		this.borderWidth = a.getDimensionPixelSize(0, 0);

		a.recycle();

		setup();
	}

	/**
	 * A BitmapDrawable gives its own bitmap, a ColorDrawable is painted into a 2x2 bitmap, and any
	 * other drawable is rendered at its intrinsic size; null input or running out of memory gives
	 * null.
	 */
	private static Bitmap toBitmap(Drawable drawable) {
		Bitmap bitmap = null;

		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) drawable).getBitmap();
			} else {
				try {
					if (drawable instanceof ColorDrawable) {
						bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
					} else {
						bitmap = Bitmap.createBitmap(
								drawable.getIntrinsicWidth(),
								drawable.getIntrinsicHeight(), BITMAP_CONFIG);
					}

					Canvas canvas = new Canvas(bitmap);
					drawable.setBounds(0, 0, canvas.getWidth(),
							canvas.getHeight());
					drawable.draw(canvas);
				} catch (OutOfMemoryError e) {
					bitmap = null;
				}
			}
		}

		return bitmap;
	}

	private void setup() {
		super.setScaleType(FIXED_SCALE_TYPE);
		// ImageView's constructor can call setImageDrawable before this class's constructor body
		// runs, and updateShader then sees setupDone false and sets pendingUpdate. Because
		// pendingUpdate and sourceBitmap have no field initializers, their values survive and the
		// deferred update runs here.
		this.setupDone = true;

		if (this.pendingUpdate) {
			updateShader();
			this.pendingUpdate = false;
		}
	}

	private void updateShader() {
		if (!this.setupDone) {
			this.pendingUpdate = true;
		} else if (this.sourceBitmap != null) {
			this.shader = new BitmapShader(this.sourceBitmap,
					Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			this.paint.setAntiAlias(true);
			this.paint.setShader(this.shader);

			this.bitmapHeight = this.sourceBitmap.getHeight();
			this.bitmapWidth = this.sourceBitmap.getWidth();

			// Calls made before layout see a 0x0 view; onSizeChanged redoes the work with the real
			// size.
			this.drawRect.set(0.0F, 0.0F, getWidth(), getHeight());
			// Radius is the smaller of (height - border) / 2 and (width - border) / 2. Example: a
			// 300x200 view with border 10 gives min(95, 145) = 95.
			this.radius = Math.min(
					(drawRect.height() - (float) borderWidth) / 2.0F,
					(drawRect.width() - (float) borderWidth) / 2.0F);

			this.shaderMatrix.set(null);

			float dx1;
			// Scales by height when the bitmap is wider than the view in proportion, else by
			// width, so the bitmap covers the view. Example: a 400x200 bitmap in a 100x100 view
			// gives 400*100 > 100*200, so the scale is 100/200 = 0.5 and the scaled size is
			// 200x100; the offsets are dx = (100 - 200) * 0.5 = -50 and dy = 0.
			if (this.bitmapWidth * this.drawRect.height() > this.drawRect.width() * this.bitmapHeight) {
				dx1 = this.drawRect.height() / this.bitmapHeight;
			} else {
				dx1 = this.drawRect.width() / this.bitmapWidth;
			}

			float dx2 = (this.drawRect.width() - this.bitmapWidth * dx1) * 0.5F;
			float dy = (this.drawRect.height() - this.bitmapHeight * dx1) * 0.5F;

			this.shaderMatrix.setScale(dx1, dx1);
			// Adding 0.5 before the int cast rounds non-negative offsets to the nearest pixel.
			this.shaderMatrix.postTranslate((int) (dx2 + 0.5F),
					(int) (dy + 0.5F));
			this.shader.setLocalMatrix(this.shaderMatrix);

			invalidate();
		}
	}

	public ImageView.ScaleType getScaleType() {
		return FIXED_SCALE_TYPE;
	}

	protected void onDraw(Canvas canvas) {
		if (getDrawable() != null) {
			// The circle is centered on the view using integer-halved coordinates.
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius,
					this.paint);
		}
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		updateShader();
	}

	public void setAdjustViewBounds(boolean adjustViewBounds) {
		// Only true is rejected; false is ignored without reaching ImageView.
		if (adjustViewBounds) {
			throw new IllegalArgumentException(
					"adjustViewBounds not supported.");
		}
	}

	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);

		this.sourceBitmap = bm;
		updateShader();
	}

	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);

		this.sourceBitmap = toBitmap(drawable);
		updateShader();
	}

	public void setImageResource(int resId) {
		super.setImageResource(resId);

		this.sourceBitmap = toBitmap(getDrawable());
		updateShader();
	}

	public void setImageURI(Uri uri) {
		super.setImageURI(uri);

		this.sourceBitmap = toBitmap(getDrawable());
		updateShader();
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		// Any other type throws; CENTER_CROP is accepted but needs no call, since setup already
		// set it.
		if (scaleType != FIXED_SCALE_TYPE)
			throw new IllegalArgumentException(String.format(
					"ScaleType %s not supported.", new Object[] { scaleType }));
	}
}
