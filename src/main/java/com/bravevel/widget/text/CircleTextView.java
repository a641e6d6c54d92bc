/*
 * Draws a circular badge behind a GodTextView's text. On each draw the view is squared to its
 * larger side, an outer disc is painted in the stroke color, and a smaller disc in the fill color
 * is painted on top of it. The text is drawn last. Colors and ring width come from the
 * CircularTextView XML attributes at construction, and the setters only store values that the next
 * draw uses.
 */
package com.bravevel.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.bravevel.base.R;

public class CircleTextView extends GodTextView {

    private float strokeWidth;

    private int strokeColor;

    private int solidColor;

    public CircleTextView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CircularTextView);
        // Ring width in pixels; it defaults to 1 px when the attribute is absent.
        this.strokeWidth = typedArray.getDimensionPixelSize(R.styleable.CircularTextView_ctv_border_width, 1);
        this.strokeColor = typedArray.getColor(R.styleable.CircularTextView_ctv_border_color, Color.GRAY);
        this.solidColor = typedArray.getColor(R.styleable.CircularTextView_ctv_fill_color, Color.WHITE);
        typedArray.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        Paint solidPainter = new Paint();
        solidPainter.setColor(solidColor);
        solidPainter.setFlags(Paint.ANTI_ALIAS_FLAG);

        Paint strokePainter = new Paint();
        strokePainter.setColor(strokeColor);
        strokePainter.setFlags(Paint.ANTI_ALIAS_FLAG);

        //Get face size
        int height = getHeight();
        int width = getWidth();
        // Example: a view 80 wide and 60 high gives face 80 and halfFace 40, so both circles are
        // centred at (40, 40).
        int face = height > width ? height : width;
        int halfFace = face / 2;
        //Set face size
        this.setHeight(face);
        this.setWidth(face);

        //Draw stroke circle
        canvas.drawCircle(halfFace, halfFace, halfFace, strokePainter);

        //Draw solid circle
        canvas.drawCircle(halfFace, halfFace, halfFace - strokeWidth, solidPainter);

        // Runs after both circles so the text is painted on top of them.
        super.draw(canvas);
    }

    /**
     * Converts dp to pixels using the screen density, so 2 dp at density 3.0 stores 6 px.
     */
    public void setStrokeWidth(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        this.strokeWidth = (float) dp * scale;
    }

    public void setStrokeWidthPx(int px) {
        this.strokeWidth = px;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public void setStrokeColor(String colorString) {
        this.strokeColor = Color.parseColor(colorString);
    }

    public void setSolidColor(String colorString) {
        this.solidColor = Color.parseColor(colorString);
    }

    public void setStrokeColor(int colorInt) {
        this.strokeColor = colorInt;
    }

    public void setSolidColor(int colorInt) {
        this.solidColor = colorInt;
    }
}
