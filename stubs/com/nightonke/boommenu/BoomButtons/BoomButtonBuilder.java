package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

/** Stands in for BoomMenu's BoomButtonBuilder: what one button of the menu shows, and its listener. */
public abstract class BoomButtonBuilder {
    /**
     * Only these settings are kept, and each setter returns this plain type, whereas the library's
     * builder is generic and its setters return the concrete builder subtype.
     */
    int normalImageRes;
    String normalText;
    int normalColorRes;
    int highlightedColorRes;
    Typeface typeface;
    int textSize = 10;
    OnBMClickListener listener;

    public BoomButtonBuilder normalImageRes(int normalImageRes) {
        this.normalImageRes = normalImageRes;
        return this;
    }

    public BoomButtonBuilder normalText(String normalText) {
        this.normalText = normalText;
        return this;
    }

    public BoomButtonBuilder normalColorRes(int normalColorRes) {
        this.normalColorRes = normalColorRes;
        return this;
    }

    public BoomButtonBuilder highlightedColorRes(int highlightedColorRes) {
        this.highlightedColorRes = highlightedColorRes;
        return this;
    }

    public BoomButtonBuilder typeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public BoomButtonBuilder textSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public BoomButtonBuilder listener(OnBMClickListener listener) {
        this.listener = listener;
        return this;
    }

    public OnBMClickListener getListener() {
        return listener;
    }

    /** The button's view. */
    public abstract View build(Context context);
}
