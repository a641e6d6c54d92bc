package com.nightonke.boommenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nightonke.boommenu.BoomButtons.BoomButtonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for BoomMenu's BoomMenuButton, as a plain FrameLayout. Booming (a tap on it, or
 * boom()) lays a dim layer over the window with its builders' buttons in a row; a tap on a button
 * closes the layer and calls that button's listener with its index, a tap beside them only closes it.
 */
public class BoomMenuButton extends FrameLayout {
    private final List<BoomButtonBuilder> builders = new ArrayList<>();
    private FrameLayout background;

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> boom());
    }

    public void addBuilder(BoomButtonBuilder builder) {
        builders.add(builder);
    }

    public boolean isBoomed() {
        return background != null;
    }

    public void boom() {
        if (background != null) {
            return;
        }
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.CENTER);
        for (int i = 0; i < builders.size(); i++) {
            BoomButtonBuilder builder = builders.get(i);
            int index = i;
            View button = builder.build(getContext());
            button.setOnClickListener(v -> {
                reboom();
                if (builder.getListener() != null) {
                    builder.getListener().onBoomButtonClick(index);
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        background = new FrameLayout(getContext());
        background.setBackgroundColor(0x88000000);
        background.setOnClickListener(v -> reboom());
        background.addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) getRootView()).addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void reboom() {
        if (background != null) {
            ((ViewGroup) background.getParent()).removeView(background);
            background = null;
        }
    }
}
