/*
 * Draws a circular direction pad, with four ring sectors (right, down, left, up) around a center
 * disc, and reports a tap on one of them to a DirectionListener. onSizeChanged builds the sector
 * paths and matching regions in coordinates centered on the view. onDraw translates the canvas to
 * the center and keeps the inverse matrix. onTouchEvent maps touch points through that inverse,
 * hit-tests the regions and stores the pressed part for onDraw to highlight.
 */
package com.telvirex.multiscreen.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telvirex.multiscreen.R;

public class DirectionView extends TextView {
	private Context context;

	private Paint paint;

	private int viewWidth;

	private int viewHeight;

	private int outerRadius;

	private int innerRadius;

	private int defaultSize = 50;

	private int normalColor = Color.WHITE;

	/**
	 * ARGB with alpha 0x7F, about half opaque, filled over the pressed part.
	 */
	private int pressedColor = 0x7F78A8A8;

	private int borderColor = 0xFF78A8A8;

	/**
	 * Pressed part in the hitTest numbering; -1 means nothing is highlighted.
	 */
	private int pressedDirection = -1;

	private int arrowSize = 48;

	private Matrix inverseMatrix;

	private Path rightPath;

	private Path downPath;

	private Path leftPath;

	private Path upPath;

	private Path centerPath;

	private Path outerCircle;

	private Path innerCircle;

	private Region bounds;

	private Region rightRegion;

	private Region downRegion;

	private Region leftRegion;

	private Region upRegion;

	private Region centerRegion;

	float downRawY;
	
	boolean focused = false;

	public DirectionView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public DirectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();

	}

	private DirectionListener listener;

	public final void setDirectionListener(DirectionListener directionListener) {
		listener = directionListener;
	}

	private void init() {
		initPaint();
		inverseMatrix = new Matrix();
		rightPath = new Path();
		downPath = new Path();
		leftPath = new Path();
		upPath = new Path();
		centerPath = new Path();
		outerCircle = new Path();
		innerCircle = new Path();
		
		rightRegion = new Region();
		downRegion = new Region();
		leftRegion = new Region();
		upRegion = new Region();
		centerRegion = new Region();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(normalColor);
		paint.setAntiAlias(true);

	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.translate(viewWidth / 2, viewHeight / 2);
		// Inverting the matrix after the translate lets onTouchEvent turn view coordinates into
		// the centered coordinates of the regions; until the first draw it stays the identity set
		// in onSizeChanged.
		Matrix reverseMatrix = canvas.getMatrix();
		reverseMatrix.invert(inverseMatrix);
		// Resets the paint to a white stroke for the sector outlines.
		initPaint();
		canvas.drawPath(upPath, paint);
		canvas.drawPath(downPath, paint);
		canvas.drawPath(leftPath, paint);
		canvas.drawPath(rightPath, paint);
		canvas.drawPath(centerPath, paint);

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_up);
		// Each arrow is centered at distance innerRadius + outerRadius / 4 from the center, about
		// the middle of the ring because innerRadius is half of outerRadius; for outerRadius 95
		// and innerRadius 47 that is 47 + 23 = 70.
		canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2, -(innerRadius
				+ outerRadius / 4 + bitmap.getHeight() / 2), paint);

		Bitmap downArrow = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_down);
		canvas.drawBitmap(downArrow, -downArrow.getWidth() / 2, innerRadius
				+ outerRadius / 4 - downArrow.getHeight() / 2, paint);

		Bitmap leftArrow = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_left);
		canvas.drawBitmap(leftArrow, -(innerRadius + outerRadius / 4 + downArrow
				.getWidth() / 2), -leftArrow.getHeight() / 2, paint);

		Bitmap rightArrow = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_right);
		canvas.drawBitmap(rightArrow, outerRadius / 4 - downArrow.getWidth()
				/ 2 + innerRadius, -leftArrow.getHeight() / 2, paint);

		paint.setStrokeWidth(3f);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(borderColor);
		// Borders are drawn 1 pixel outside the sector radii with a 3-pixel stroke.
		canvas.drawPath(outerCircle, paint);
		canvas.drawPath(innerCircle, paint);

		int dir = pressedDirection;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(pressedColor);
		// The highlight fill is drawn last, over the outlines, arrows and borders.
		if (dir == 0) {
			canvas.drawPath(centerPath, paint);
		} else if (dir == 1) {
			canvas.drawPath(leftPath, paint);
		} else if (dir == 2) {
			canvas.drawPath(rightPath, paint);
		} else if (dir == 3) {
			canvas.drawPath(upPath, paint);
		} else if (dir == 4) {
			canvas.drawPath(downPath, paint);
		}

		initPaint();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

		viewWidth = widthSize;
		viewHeight = heightSize;

		// Only the measured size from super.onMeasure is kept; onDraw translates by half of it,
		// while onSizeChanged sizes the pad from its own w argument.
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();

	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		inverseMatrix.reset();
		// The clip region spans -w..w and -h..h, so it covers the whole view once the origin is at
		// its center.
		bounds = new Region(-w, -h, w, h);
		float maxRadius = w;
		float startAngle = -45;
		float angleExtent = 90;
		// The radius comes from the width alone. Example for w = 200: outerRadius = (int) 190.0 /
		// 2 = 95 and innerRadius = 2 * 95 / 4 = 47.
		outerRadius = (int) (maxRadius * 0.95) / 2;
		RectF outerRect = new RectF(-outerRadius, -outerRadius, outerRadius,
				outerRadius);
		innerRadius = 2 * outerRadius / 4;
		RectF innerRect = new RectF(-(innerRadius), -(innerRadius),
				(innerRadius), (innerRadius));

		outerCircle.reset();
		innerCircle.reset();
		centerPath.reset();
		rightPath.reset();
		downPath.reset();
		leftPath.reset();
		upPath.reset();
		outerCircle.addCircle(0, 0, outerRadius + 1, Path.Direction.CW);
		innerCircle.addCircle(0, 0, (innerRadius + 1), Path.Direction.CW);
		centerPath.addCircle(0, 0, (innerRadius), Path.Direction.CW);
		Path temp = new Path();
		centerRegion.setPath(centerPath, bounds);

		// Angles run clockwise from the positive x axis because y grows downward, so the sectors
		// span -45..45 (right), 45..135 (down), 135..225 (left) and 225..315 (up). Each path goes
		// out along the outer arc, comes back along the inner arc in reverse and is closed into a
		// ring sector.
		rightPath.addArc(outerRect, startAngle, angleExtent);
		rightPath.arcTo(innerRect, startAngle + 90, -angleExtent);
		rightPath.close();
		rightRegion.setPath(rightPath, bounds);

		downPath.addArc(outerRect, (startAngle + 90), angleExtent);
		downPath.arcTo(innerRect, (startAngle + 90) + 90, -angleExtent);
		downPath.close();
		downRegion.setPath(downPath, bounds);

		leftPath.addArc(outerRect, (startAngle + 90) + 90, angleExtent);
		leftPath.arcTo(innerRect, (startAngle + 90) + 90 + 90, -angleExtent);
		leftPath.close();
		leftRegion.setPath(leftPath, bounds);

		upPath.addArc(outerRect, (startAngle + 90) + 90 + 90, angleExtent);
		upPath.arcTo(innerRect, (startAngle + 90) + 90 + 90 + 90, -angleExtent);
		upPath.close();
		upRegion.setPath(upPath, bounds);

	}

	/**
	 * 0 中心, 1 左, 2 右, 3 上, 4 下, -1 无
	 */
	private int hitTest(int x, int y) {
		// The center is tested first, so a point on the inner edge counts as center; points
		// outside the outer circle give -1.
		if (centerRegion.contains(x, y)) {
			return 0;
		} else if (leftRegion.contains(x, y)) {
			return 1;
		} else if (rightRegion.contains(x, y)) {
			return 2;
		} else if (upRegion.contains(x, y)) {
			return 3;
		} else if (downRegion.contains(x, y)) {
			return 4;
		} else {
			return -1;
		}

	}

	public boolean onTouchEvent(MotionEvent event) {
		focused = false;
		float[] xy = new float[] { event.getX(), event.getY() };
		inverseMatrix.mapPoints(xy);
		// The int casts truncate fractional coordinates toward zero.
		int x = (int) xy[0];
		int y = (int) xy[1];
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downRawY = event.getRawY();
			pressedDirection = hitTest(x, y);
			Log.v("DirectionView", "ACTION_DOWN isForcus = " + focused);
			break;

		case MotionEvent.ACTION_MOVE:
			pressedDirection = hitTest(x, y);
			Log.v("DirectionView", "ACTION_MOVE isForcus = " + focused);
			break;
		case MotionEvent.ACTION_UP:
			// The direction reported is the one under the finger when it lifts, not where it went
			// down; a lift outside every part reports nothing.
			pressedDirection = hitTest(x, y);
			int temp = pressedDirection;
			if (listener != null) {
				if (temp == 2) {
					listener.onRight();
				} else if (temp == 1) {
					listener.onLeft();
				} else if (temp == 3) {
					listener.onUp();
				} else if (temp == 4) {
					listener.onDown();
				} else if (temp == 0) {
					listener.onCenter();
				}
			}
			pressedDirection = -1;
			Log.v("DirectionView", "ACTION_UP isForcus = " + focused);
			break;
		case MotionEvent.ACTION_CANCEL:
			pressedDirection = -1;
			break;

		}
		invalidate();
		// Returning true consumes the whole gesture, so MOVE and UP events keep arriving;
		// invalidate redraws the highlight after every event.
		return true;
	}

}
