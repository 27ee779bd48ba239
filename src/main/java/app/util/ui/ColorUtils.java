/*
 * Colour helpers that read a colour resource, test darkness by weighted brightness and darken a
 * colour by scaling its channels.
 */
package app.util.ui;

import android.content.Context;
import android.graphics.Color;

public final class ColorUtils {
    public static int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes);
    }

    public static boolean isDark(int argb) {
        // For example, white gives 0 and black gives 1, while grey 128 gives 0.498, so mid grey
        // counts as light.
        double gray = 1.0d - (Color.red(argb) * 0.299d + Color.green(argb) * 0.587d + Color.blue(argb) * 0.114d) / 255.0d;
        return gray >= 0.5d;
    }

    public static int darken(int color) {
        int alpha = Color.alpha(color);
        return Color.argb(alpha, (int) (Color.red(color) * 0.8f), (int) (Color.green(color) * 0.8f), (int) (Color.blue(color) * 0.8f));
    }
}
