/*
 * Draws a circular progress indicator. A full ring is drawn in firstColor, and an arc in
 * secondColor covers progress/max of the circle, with an optional centred percentage label.
 * Attribute values are read once in the constructor. setProgress clamps the value and calls
 * postInvalidate, so it can be called from any thread. onDraw reuses a single Paint and resets its
 * stroke width, colour and style before each shape. Style 0 draws an outlined arc with the label,
 * and style 1 draws a filled wedge with no label.
 */
package com.gz.badian.img.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.gz.badian.R;

public class RoundProgressBar extends View {
    private Paint paint;

    private int firstColor;

    private int secondColor;

    private int max;

    private int progress;

    private boolean textIsDisplayable;

    private int style;

    private int textColor;

    private float textSize;

    private float roundWidth;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        // Values are fetched by position in the styleable array, so each index passed below must
        // match the order in which the attributes are declared. The array is recycled once all
        // values are read.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.roundProgressBarAttrs);

        firstColor = mTypedArray.getColor(0, Color.RED);
        secondColor = mTypedArray.getColor(1,
                Color.GREEN);
        textColor = mTypedArray.getColor(3, Color.GREEN);
        // getDimension returns pixels, so the defaults of 15 and 5 are raw pixel sizes, not scaled
        // units.
        textSize = mTypedArray.getDimension(4, 15);
        roundWidth = mTypedArray.getDimension(2, 5);
        max = mTypedArray.getInteger(5, 100);
        textIsDisplayable = mTypedArray.getBoolean(6, true);
        style = mTypedArray.getInt(7, 0);
        mTypedArray.recycle();
    }

    public final synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public final synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped to max, so the following check always passes and every
        // accepted call triggers a redraw.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centre = getWidth() / 2;
        // The radius is inset by half the stroke width so the stroke stays inside the view. A
        // width of 200 with roundWidth 10 gives a centre of 100 and a radius of 95. Both circle
        // coordinates use width/2.
        int radius = (int) (centre - roundWidth / 2);
        
        paint.setColor(firstColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centre, centre, radius, paint);

        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Integer truncation of the ratio: progress 37 of max 150 gives 24.
        int percent = (int) (((float) progress / (float) max) * 100);
        float textWidth = paint.measureText(percent + "%");

        // The baseline is at centre + textSize/2, which roughly centres the glyphs vertically, and
        // the x offset of half the measured width centres them horizontally.
        if (textIsDisplayable && percent != 0 && style == 0) {
            canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, paint);
        }

        paint.setStrokeWidth(roundWidth);
        paint.setColor(secondColor);
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);

        switch (style) {
        case 0:
            paint.setStyle(Paint.Style.STROKE);
            // The sweep starts at -90 degrees (the top) and runs clockwise, using integer degrees:
            // progress 25 of max 100 sweeps 90.
            canvas.drawArc(oval, -90, (360 * progress) / max, false, paint);
            break;
        case 1:
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            if (progress != 0) {
                // useCenter=true draws a pie wedge. Nothing is drawn at zero progress.
                canvas.drawArc(oval, -90, (360 * progress) / max, true, paint);
            }
            break;
        }
    }
}
