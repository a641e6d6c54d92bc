/*
 * A text view that picks its typeface once, at construction, from the GodFonts role fields. When
 * inflated from XML, the gtv_style attribute selects the role. When created in code with only a
 * context, it uses the regular role.
 */
package com.bravevel.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bravevel.base.R;

public class GodTextView extends AppCompatTextView {


    public GodTextView(Context context) {
        super(context);

        setFont(context, GodFonts.fontRegular);
    }

    public GodTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, 0);
    }

    public GodTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    private void init(final Context context, AttributeSet attrs, int defStyle) {
        // Passing defStyle lets a theme attribute supply gtv_style when the layout itself does
        // not.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GodTextView, defStyle, 0);

        GodFonts.Fonts fonts = GodFonts.fontRegular;

        // The default of 2 means an absent attribute selects regular. The mapping is 1 light, 2
        // regular, 3 medium and 4 bold.
        int style = a.getInt(R.styleable.GodTextView_gtv_style, 2);

        switch (style) {
            case 1:
                fonts = GodFonts.fontLight;
                break;
            case 2:
                fonts = GodFonts.fontRegular;
                break;
            case 3:
                fonts = GodFonts.fontMedium;
                break;
            case 4:
                fonts = GodFonts.fontBold;
                break;
            // Any other value keeps the regular font assigned above the switch.
            default:
                break;
        }

        setFont(context, fonts);
        a.recycle();
    }

    private void setFont(Context context, GodFonts.Fonts fontAssets) {
        Typeface tf = GodFonts.getFonts(context, fontAssets);
        setTypeface(tf);
    }
}
