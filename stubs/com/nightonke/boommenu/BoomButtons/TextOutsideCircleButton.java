package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stands in for BoomMenu's TextOutsideCircleButton: its Builder makes an image in a coloured circle with the text below it. */
public final class TextOutsideCircleButton {
    private TextOutsideCircleButton() {
    }

    public static class Builder extends BoomButtonBuilder {
        @Override
        public View build(Context context) {
            // Unlike the library's button, this view draws no shadow, and an unset colour resource
            // stays 0, so getColor throws where the library would use its default colours.
            float dp = context.getResources().getDisplayMetrics().density;
            StateListDrawable circle = new StateListDrawable();
            circle.addState(new int[]{android.R.attr.state_pressed}, oval(context.getColor(highlightedColorRes)));
            circle.addState(new int[0], oval(context.getColor(normalColorRes)));
            ImageView image = new ImageView(context);
            image.setImageResource(normalImageRes);
            image.setBackground(circle);
            image.setDuplicateParentStateEnabled(true);
            int padding = (int) (16 * dp);
            image.setPadding(padding, padding, padding, padding);
            TextView text = new TextView(context);
            text.setText(normalText);
            text.setTypeface(typeface);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            LinearLayout button = new LinearLayout(context);
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER_HORIZONTAL);
            button.addView(image, new LinearLayout.LayoutParams((int) (72 * dp), (int) (72 * dp)));
            button.addView(text);
            return button;
        }

        private static GradientDrawable oval(int color) {
            GradientDrawable oval = new GradientDrawable();
            oval.setShape(GradientDrawable.OVAL);
            oval.setColor(color);
            return oval;
        }
    }
}
