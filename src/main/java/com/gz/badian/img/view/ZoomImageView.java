/*
 * Shows a bitmap that can be dragged with one finger and pinch-zoomed with two. onTouchEvent turns
 * each gesture into a mode plus values (moveX/moveY for a drag, or scale, zoomRatio and the pinch
 * midpoint), then calls invalidate. onDraw rebuilds the matrix from those values and writes back
 * translateX/translateY and the displayed image size, which the next touch event uses for
 * clamping. Mode ONE fits the image and sets minScale, and pinching keeps scale between minScale
 * and four times minScale. A touch sequence that never moved sends delayWhat to handler when
 * handler is non-null.
 */
package com.gz.badian.img.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ZoomImageView extends View {

	/**
	 * Mode values that select how onDraw builds the matrix: ONE refits, the two zoom modes rescale
	 * about the pinch midpoint, and MOVE pans by the last clamped delta.
	 */
	private static final int ONE = 1;

	private static final int TWO_ZOOM_OUT = 3;

	private static final int TWO_ZOOM_IN = 2;
	
	private static final int MOVE = 4;

	private Bitmap bitmap;

	private Matrix matrix = new Matrix();

	private int viewWidth;

	private int viewHeight;

	private float touchMidX;

	private float touchMidY;

	/**
	 * lastX and lastY both at -1 mean there is no previous pointer position, so the next
	 * one-finger move starts with a zero delta.
	 */
	private float lastX = -1;

	private float lastY = -1;
	
	private float imageWidth;//图片的宽度

	private float imageHeight;//图片的高度

	/**
	 * Offset of the drawn image's top-left corner in view pixels, rewritten by every onDraw pass
	 * and read by onTouchEvent for edge clamping.
	 */
	private float translateX;

	private float translateY;

	private float moveX;

	private float moveY;

	/**
	 * Current bitmap-to-screen scale. minScale is the fit scale computed in mode ONE and is the
	 * lower zoom bound.
	 */
	private float scale;

	/**
	 * Ratio of the current finger spacing to the last applied spacing, used by onDraw to move the
	 * offset about the pinch midpoint.
	 */
	private float zoomRatio;

	private float minScale;

	private double lastDistance;

	private int mode = ONE;
	
	private Handler handler;
	
	private int delayWhat;
	
	/**
	 * Becomes true once the gesture has any nonzero drag or uses two fingers. ACTION_UP reports a
	 * tap only while it is still false, then resets it.
	 */
	boolean isMoved = false;

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Euclidean distance between pointers 0 and 1. The event must carry at least two pointers.
	 */
	private static double spacing(MotionEvent event) {
		float x = Math.abs(event.getX(0) - event.getX(1));
		float y = Math.abs(event.getY(0) - event.getY(1));
		return Math.sqrt(x * x + y * y);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		switch (mode) {
		case ONE:
			// Fits the image. A bitmap that fits at 1:1 is centred. Otherwise it is scaled by the
			// axis with the larger bitmap-to-view ratio. For a 1080x1920 view and a 2160x1000 bitmap, the scale is
			// 0.5, the image is 1080x500, and translateY is 710.
			if (bitmap != null) {
				matrix.reset();
				int bitmapWidth = bitmap.getWidth();
				int bitmapHeight = bitmap.getHeight();
				if (bitmapWidth <= viewWidth && bitmapHeight <= viewHeight) {
					float translateX = (viewWidth - bitmap.getWidth()) / 2f;
					float translateY = (viewHeight - bitmap.getHeight()) / 2f;
					matrix.postTranslate(translateX, translateY);
					this.translateX = translateX;
					this.translateY = translateY;
					this.minScale = 1f;
					this.scale = 1f;
					this.imageWidth = bitmapWidth;
					this.imageHeight = bitmapHeight;
				} else {
					// Cross-multiplying in long avoids int overflow and division. True means the
					// bitmap is relatively wider than the view, so the width limits the scale.
					if ((long) bitmapWidth * viewHeight > (long) bitmapHeight * viewWidth) {
						float scale = viewWidth / (bitmapWidth * 1f);
						matrix.postScale(scale, scale);
						float translateY = (viewHeight - bitmapHeight * scale) / 2f;
						matrix.postTranslate(0, translateY);
						this.translateY = translateY;
						this.minScale = scale;
						this.scale = scale;
					} else {
						float scale = viewHeight / (bitmapHeight * 1f);
						matrix.postScale(scale, scale);
						float translateX = (viewWidth - bitmapWidth * scale) / 2f;
						matrix.postTranslate(translateX, 0);
						this.translateX = translateX;
						this.minScale = scale;
						this.scale = scale;
					}
					// From here on, imageWidth and imageHeight hold the displayed size, not the
					// bitmap size.
					this.imageWidth = bitmapWidth * minScale;
					this.imageHeight = bitmapHeight * minScale;
				}
				canvas.drawBitmap(bitmap, matrix, null);
			}
			break;
		case TWO_ZOOM_IN:
		case TWO_ZOOM_OUT:
			if (bitmap != null) {
				matrix.reset();
				matrix.postScale(scale, scale);
				float imageScaleWidth = bitmap.getWidth() * scale;
				float imageScaleHeight = bitmap.getHeight() * scale;
				
				float translateX = 0;
				// On an axis where the previously displayed size was smaller than the view, the
				// image is centred. Otherwise the offset is scaled about the midpoint as old*r +
				// mid*(1-r), which keeps the point under the fingers fixed. For example, old -100,
				// mid 500 and r 1.2 give -120 - 100 = -220.
				if (imageWidth < viewWidth) {
					translateX = (viewWidth - imageScaleWidth) / 2f;
				} else {
					translateX = this.translateX*zoomRatio + touchMidX*(1-zoomRatio);
					// Clamps so the left edge is never right of 0 and the right edge never falls
					// inside the view.
					if (translateX > 0) {
						translateX = 0;
					} else if (viewWidth - translateX  > imageScaleWidth) {
						translateX = viewWidth - imageScaleWidth;
					}
				}
				
				float translateY = 0;
				if (imageHeight < viewHeight) {
					translateY = (viewHeight - imageScaleHeight) / 2f;
				} else {
					translateY = this.translateY*zoomRatio + touchMidY*(1-zoomRatio);
					if (translateY > 0) {
						translateY = 0;
					} else if (viewHeight - translateY  > imageScaleHeight) {
						translateY = viewHeight - imageScaleHeight;
					}
				}
				
				matrix.postTranslate(translateX, translateY);
				this.translateX = translateX;
				this.translateY = translateY;
				// The scaled size is stored so the next pinch step and drag clamp use the current
				// dimensions.
				this.imageWidth = imageScaleWidth;
				this.imageHeight = imageScaleHeight;
				canvas.drawBitmap(bitmap, matrix, null);
			}
			break;
		case MOVE:
			if (bitmap != null) {
				matrix.reset();
				// moveX and moveY were already clamped in onTouchEvent. The scale is unchanged,
				// and only the offset accumulates.
				float translateX = this.translateX + moveX;
				float translateY = this.translateY + moveY;
				matrix.postScale(scale, scale);
				matrix.postTranslate(translateX, translateY);
				this.translateX = translateX;
				this.translateY = translateY;
				canvas.drawBitmap(bitmap, matrix, null);
			}
			break;

		// Any other mode redraws with the matrix left from the previous pass.
		default:
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, matrix, null);
			}
			break;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Sizes are refreshed only when the layout changes. Before the first layout they are 0.
		if (changed) {
			viewWidth = getWidth();
			viewHeight = getHeight();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		// A second finger records the baseline spacing for the pinch and marks the gesture as
		// moved, so lifting does not count as a tap.
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				lastDistance = spacing(event);
				isMoved = true;
			}
			break;
		// When one of two fingers lifts, the last position is forgotten so the remaining finger's
		// next move starts from zero instead of jumping by the gap between the fingers.
		case MotionEvent.ACTION_POINTER_UP:
			if (event.getPointerCount() == 2) {
				lastX = -1;
				lastY = -1;
			}
			break;
		case MotionEvent.ACTION_UP:
			lastX = -1;
			lastY = -1;
			if(!isMoved && handler != null){
				handler.sendEmptyMessage(delayWhat);
			}
			isMoved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1) {
				float eventX = event.getX();
				float eventY = event.getY();
				if (lastX == -1 && lastY == -1) {
					lastX = eventX;
					lastY = eventY;
				}
				mode = MOVE;
				moveX = eventX - lastX;
				moveY = eventY - lastY;
				
				// Any nonzero delta marks the gesture as moved.
				if(moveX != 0 || moveY != 0){
					isMoved = true;
				}
				
				// A delta that would pull an edge inside the view is dropped entirely on that
				// axis, not partly applied. With translateX -50 and moveX +80 the sum is 30 > 0,
				// so moveX becomes 0.
				if (translateX + moveX > 0) {
					moveX = 0;
				} else if (viewWidth - (translateX + moveX) > imageWidth) {
					moveX = 0;
				}
				if (translateY + moveY > 0) {
					moveY = 0;
				} else if (viewHeight - (translateY + moveY) > imageHeight) {
					moveY = 0;
				}
				
				
				invalidate();
				lastX = eventX;
				lastY = eventY;
			} else if (event.getPointerCount() == 2) {
				
				isMoved = true;
				
				float oneX = event.getX(0);
				float oneY = event.getY(0);
				float twoX = event.getX(1);
				float twoY = event.getY(1);
				touchMidX = (oneX + twoX)/2f;
				touchMidY = (oneY + twoY)/2f;
				
				double spacing = spacing(event);
				// Growing spacing is treated as zooming in, and anything else as zooming out.
				if (spacing > lastDistance) {
					mode = TWO_ZOOM_IN;
				} else {
					mode = TWO_ZOOM_OUT;
				}
				// Rescaling happens only while there is room in the chosen direction. lastDistance
				// is left unchanged otherwise, so the next ratio is measured from the last applied
				// spacing.
				if ((mode == TWO_ZOOM_IN && (scale < minScale * 4))
						|| (mode == TWO_ZOOM_OUT && scale > minScale)) {
					// Spacing 300 after 200 gives ratio 1.5, so a scale of 0.5 becomes 0.75. The
					// result is then clamped to the range from minScale to 4*minScale.
					zoomRatio = (float) (spacing / lastDistance);
					scale *= zoomRatio;
					if (scale > minScale * 4) {
						scale = minScale * 4;
					} else if (scale < minScale) {
						scale = minScale;
					}
					invalidate();
					lastDistance = spacing;
				}
			}
			break;

		default:
			break;
		}
		// Returning true consumes every event, so the view keeps receiving the rest of the
		// gesture.
		return true;
	}

}
