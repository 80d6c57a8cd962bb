/*
 * Vertical index strip with a hot entry followed by A to Z. A touch maps its y position to one of
 * the equal-height slots. Entering a new slot notifies the listener, shows the entry in the dialog
 * view and highlights it, and lifting the finger clears both. onDraw uses the same equal slots, so
 * the drawn labels line up with the touch mapping.
 */
package com.gz.badian.activity.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gz.badian.R;

public class SideBar extends View {
	/**
	 * Public and static, so every instance shares this order; index 0 is the hot entry that
	 * LetterChangeListener treats as the top.
	 */
	public static String[] letters = { "热门", "A", "B", "C", "D", 
		"E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
		"W", "X", "Y", "Z" };
	/**
	 * -1 means no entry is highlighted.
	 */
	private int selectedIndex = -1;
	private OnLetterChangedListener listener;
	private Paint paint = new Paint();
	private TextView dialog;
	/**
	 * Label size in pixels; onDraw never lets it fall below 20.
	 */
	private int textSize = 20;

	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setDialog(TextView dialog) {
		this.dialog = dialog;
	}

	public final void setOnLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		int oldLastIdx = this.selectedIndex;
		OnLetterChangedListener listener = this.listener;
		// Example: a 540 px bar with 27 entries and y = 100 gives (100 / 540) * 27 = 5, i.e. "E".
		// Indices outside 0 to 26, from touches more than a slot past either end, are ignored.
		int currentIndex = (int) (y / getHeight() * letters.length);
		
		switch (action) {
		// Action 1 is ACTION_UP.
		case 1:
			setBackgroundDrawable(new ColorDrawable(0));
			this.selectedIndex = -1;
			invalidate();
			if (this.dialog != null)
				this.dialog.setVisibility(View.INVISIBLE);
			break;
		default:
			setBackgroundResource(R.drawable.sidebar_background);
			// The listener and dialog fire only on entering a different slot, so moving within one
			// slot does not repeat the jump.
			if ((oldLastIdx != currentIndex) && (currentIndex >= 0)
					&& (currentIndex < letters.length)) {
				if (listener != null) {
					listener.onLetterChanged(letters[currentIndex]);
				}
				if (this.dialog != null) {
					if (currentIndex == 0) {
						// The hot entry shows a star in the popup rather than its label.
						this.dialog.setText("☆");
					} else {
						this.dialog.setText(letters[currentIndex]);
					}

					this.dialog.setVisibility(View.VISIBLE);
				}

				this.selectedIndex = currentIndex;
				invalidate();
			}
		}
		// The event is always consumed, so the view keeps getting the move and up events of the
		// gesture.
		return true;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		int singleHeight = height / letters.length;

		// Example: 1080 px gives 40 px slots and size 22, while 810 px gives 30 px slots and 17,
		// raised to the 20 minimum.
		if (singleHeight > 20) {
			this.textSize = (singleHeight / 2 + 2);
		}
		if (this.textSize < 20) {
			this.textSize = 20;
		}

		for (int i = 0; i < letters.length; i++) {
			// The paint is reset after each label, so every setting is reapplied each pass; -1 is
			// opaque white, and the selected label is black and bold.
			this.paint.setColor(-1);
			this.paint.setTypeface(Typeface.DEFAULT_BOLD);
			this.paint.setAntiAlias(true);
			this.paint.setTextSize(this.textSize);

			if (i == this.selectedIndex) {
				this.paint.setColor(Color.parseColor("#000000"));
				this.paint.setFakeBoldText(true);
			}

			// Each label is centred horizontally by half its measured width.
			float xPos = width / 2 - this.paint.measureText(letters[i]) / 2.0F;
			// The baseline sits at the bottom of slot i, raised 8 px when slots are taller than 20
			// px.
			float yPos = singleHeight * i + singleHeight;

			if (singleHeight > 20) {
				yPos -= 8.0F;
			}

			canvas.drawText(letters[i], xPos, yPos, this.paint);
			this.paint.reset();
		}
	}
}
