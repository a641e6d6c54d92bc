/*
 * A text input field whose every constructor replaces the typeface with the font that GodFonts
 * currently names as regular, loaded from the app's assets.
 */
package com.bravevel.widget.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class GodEditText extends AppCompatEditText {


    public GodEditText(Context context) {
        super(context);

        init(context);
    }

    public GodEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public GodEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        setTypeface(GodFonts.getFontsRegular(context));
    }

}
