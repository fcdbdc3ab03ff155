/*
 * Background task that keeps drawing one bitmap onto the SurfaceHolder passed to execute, turning
 * it further each frame, until another thread clears running.
 */
package com.telvirex.multiscreen.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.view.SurfaceHolder;

final class LoadingDrawTask extends AsyncTask<SurfaceHolder, Integer, String> {
	final LoadingProgressBar owner;
	/**
	 * Written from another thread and read by the loop, hence volatile; it starts false, so it
	 * must be set true before the task runs or drawFrames returns at once.
	 */
	volatile boolean running = false;
	private Bitmap bitmap = null;
	private Matrix matrix = null;
	private Paint paint = null;
	private float rotation = 0.0F;

	public LoadingDrawTask(LoadingProgressBar owner, Bitmap bitmap) {
		super();
		this.owner = owner;
		this.bitmap = bitmap;

		this.matrix = new Matrix();
		this.paint = new Paint();
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setAntiAlias(true);
		this.paint.setFilterBitmap(true);
		// preRotate takes degrees, so each frame adds 6.2831855 degrees to the turn already held
		// in matrix.
		this.rotation = 6.2831855F;
	}

	private String drawFrames(SurfaceHolder... holders) {
		Canvas canvas = null;
		SurfaceHolder holder = holders[0];
		if (owner.animating) {
			// Applied once per run, so the bitmap is drawn at half size.
			matrix.preScale(0.5f, 0.5f);
		}
		// keep rotating the bitmap around its centre until stopped
		while (running) {
			try {
				synchronized (holder) {
					canvas = holder.lockCanvas(null);
					// running is read again here: once it is false, the bitmap may be recycled.
					if (canvas != null && running) {
						matrix.preRotate(rotation, bitmap.getWidth() / 2,
								bitmap.getHeight() / 2);
						// Clears the last frame to transparent first.
						canvas.drawColor(0, PorterDuff.Mode.CLEAR);
						canvas.drawBitmap(bitmap, matrix, paint);
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} finally {
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}
		return "";
	}

	protected final String doInBackground(SurfaceHolder[] holders) {
		return drawFrames(holders);
	}
}
