/*
 * Builds rounded-rectangle drawables and wraps them in pressed and normal state lists;
 * createPressSelector derives the pressed colour by darkening the normal one.
 */
package app.util.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public final class DrawableUtils {
    public static StateListDrawable createPressSelector(int radius, int color) {
        return createStateSelector(radius, ColorUtils.darken(color), color);
    }

    public static StateListDrawable createStateSelector(int radius, int pressColor, int color) {
        return createStateList(createRoundedRect(radius, pressColor), createRoundedRect(radius, color));
    }

    public static GradientDrawable createRoundedRect(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        // The radius is in pixels.
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return drawable;
    }

    public static StateListDrawable createStateList(Drawable pressed, Drawable normal) {
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first state that matches in add order, so pressed must come
        // before plain enabled, and the empty set added last catches disabled views, drawn grey
        // with radius 10.
        states.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{android.R.attr.state_enabled}, normal);
        states.addState(new int[0], createRoundedRect(10, Color.GRAY));
        return states;
    }
}
