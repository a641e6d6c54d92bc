/*
 * Maps named font faces to font files in the app's assets and loads them as Typefaces. Four
 * static, writable fields choose which face stands for light, regular, medium and bold. The text
 * widgets read these fields when they are constructed, so reassigning one affects views created
 * afterwards but not existing ones.
 */
package com.bravevel.widget.text;

import android.content.Context;
import android.graphics.Typeface;

public class GodFonts {

    public enum Fonts {
        RobotoCondensedLight("fonts/RobotoCondensed/RobotoCondensed-Light.ttf"),
        RobotoCondensedRegular("fonts/RobotoCondensed/RobotoCondensed-Regular.ttf"),
        RobotoCondensedMedium("fonts/RobotoCondensed/RobotoCondensed-Medium.ttf"),
        RobotoCondensedBold("fonts/RobotoCondensed/RobotoCondensed-Bold.ttf"),

        ComfortaaLight("fonts/Comfortaa/Comfortaa-Light.ttf"),
        ComfortaaRegular("fonts/Comfortaa/Comfortaa-Regular.ttf"),
        ComfortaaBold("fonts/Comfortaa/Comfortaa-Bold.ttf"),

        NunitoLight("fonts/Nunito/Nunito-Light.ttf"),
        NunitoRegular("fonts/Nunito/Nunito-Regular.ttf"),
        NunitoBold("fonts/Nunito/Nunito-Bold.ttf"),

        SanFranciscoLight("fonts/SF-UI/SF-UI-Text-Light.otf"),
        SanFranciscoRegular("fonts/SF-UI/SF-UI-Text-Regular.otf"),
        SanFranciscoBold("fonts/SF-UI/SF-UI-Text-Bold.otf");

        /**
         * A path relative to the assets folder, passed unchanged to Typeface.createFromAsset.
         */
        String value;

        Fonts(String value) {
            this.value = value;
        }
    }

    /**
     * The default role mapping uses the Roboto Condensed family; any enum constant may be assigned
     * instead.
     */
    public static Fonts fontLight = Fonts.RobotoCondensedLight;
    public static Fonts fontRegular = Fonts.RobotoCondensedRegular;
    public static Fonts fontMedium = Fonts.RobotoCondensedMedium;
    public static Fonts fontBold = Fonts.RobotoCondensedBold;

    public static Typeface getFontsLight(Context context) {
        return getFonts(context, fontLight);
    }

    public static Typeface getFontsRegular(Context context) {
        return getFonts(context, fontRegular);
    }

    public static Typeface getFontsBold(Context context) {
        return getFonts(context, fontBold);
    }

    public static Typeface getFonts(Context context, Fonts font) {
        // Loads the file again on every call, with no caching here. A path that is not in assets
        // makes createFromAsset throw.
        return Typeface.createFromAsset(context.getAssets(), font.value);
    }

}
