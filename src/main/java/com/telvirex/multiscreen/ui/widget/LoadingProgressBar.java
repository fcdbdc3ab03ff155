/*
 * Surface view that runs a loading animation while its surface exists. surfaceCreated decodes the
 * bitmap once and starts a LoadingDrawTask on the holder, and surfaceDestroyed stops and drops
 * that task and recycles the bitmap. Size changes are ignored.
 */
package com.telvirex.multiscreen.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telvirex.multiscreen.R;

public class LoadingProgressBar extends SurfaceView implements SurfaceHolder.Callback {
	private String tag = "LoadingProgressBar";
	private final boolean drawing = true;
	private LoadingDrawTask loadingTask = null;
	private Bitmap loadingBitmap = null;
	boolean animating = false;

	public LoadingProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getHolder().addCallback(this);
	}

	public LoadingProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadingProgressBar(Context context) {
		this(context, null, 0);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.v(tag, "surfaceCreated");
		if (loadingBitmap == null) {
			loadingBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.dlna_phone_loading_progressbar);
		}
		if (loadingTask == null) {
			loadingTask = new LoadingDrawTask(this, loadingBitmap);
			// running is set before execute, so the task starts in the running state.
			loadingTask.running = true;
			loadingTask.execute(new SurfaceHolder[] { getHolder() });
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.v(tag, "surfaceDestroyed");
		if (loadingTask != null) {
			// Clearing running, cancelling and nulling the task lets the next surfaceCreated start
			// a fresh one; the bitmap is also nulled after recycling, so it is decoded again then.
			loadingTask.running = false;
			loadingTask.cancel(true);
			loadingTask = null;
		}
		// Under the holder's monitor, so a frame being drawn ends before its bitmap is recycled.
		synchronized (holder) {
			if (loadingBitmap != null) {
				loadingBitmap.recycle();
				loadingBitmap = null;
			}
		}
	}
}
