/*
 * Stateless static helpers over a Context and plain values. Only the random generator and the
 * zodiac tables are fields, all fixed at class load, and the sign of a date is found from its
 * month and day through SIGNS and SIGN_START_DAY alone.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Small app-wide helpers: version, market, sizes, numbers and the zodiac sign of a date.
 */
public class AppUtils {

    private static final Random RANDOM = new Random();
    private static final String[] SIGNS = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    /** The day of each month (January first) on which the sign of the next month starts. */
    private static final int[] SIGN_START_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package yields an empty name instead of an exception.
            return "";
        }
    }

    public static void openMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Lets the call work from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** A random int from min (inclusive) to max (exclusive). */
    public static int randomInRange(int min, int max) {
        // max must exceed min, or nextInt gets a non-positive bound and throws; e.g. (1, 34) gives
        // 1 to 33.
        return min + RANDOM.nextInt(max - min);
    }

    /** Money in yuan, shown in units of 10 000 (万) or 100 000 000 (亿). */
    public static String formatMoney(double money) {
        // At most two decimals and no trailing zeros: 123456789 gives "1.23亿元", 25000 gives
        // "2.5万元", 9999 gives "9999元".
        DecimalFormat format = new DecimalFormat("0.##");
        if (money >= 100000000) {
            return format.format(money / 100000000) + "亿元";
        } else if (money >= 10000) {
            return format.format(money / 10000) + "万元";
        }
        return format.format(money) + "元";
    }

    /** The zodiac sign of a date, spelled as in R.array.constellations. */
    public static String getConstellation(Date date) {
        // Uses the default time zone, so one instant can fall on different days on different
        // devices.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // January 20 starts Aquarius (index 10); each month moves one sign on.
        int index = (month + 9) % 12;
        if (day >= SIGN_START_DAY[month]) {
            index = (index + 1) % 12;
        }
        return SIGNS[index];
    }

    /** The leading number of a score text such as "80%" or "80分", 0 when there is none. */
    public static int parseProgress(String score) {
        if (score == null) {
            return 0;
        }
        // Keeps only the leading digits when the text starts with one, e.g. "80分" becomes "80";
        // otherwise the text stays whole and the match below fails, giving 0.
        String digits = score.trim().replaceAll("^(\\d+).*$", "$1");
        return digits.matches("\\d+") ? Integer.parseInt(digits) : 0;
    }

    /** A number with thousands separators, e.g. 1234567 -> "1,234,567" (CaiPiaoAdapter). */
    public static String formatNumber(double number) {
        // Example: 1234567.891 gives "1,234,567.89".
        return new DecimalFormat("#,##0.##").format(number);
    }

    /** formatNumber of a number given as text; other text is returned as it is, null as "". */
    public static String formatNumber(String number) {
        if (number == null) {
            return "";
        }
        try {
            return formatNumber(Double.parseDouble(number.trim()));
        } catch (NumberFormatException e) {
            // Text such as "--" comes back unchanged.
            return number;
        }
    }

    /** A date as "yyyy-MM-dd" (CaiPiaoAdapter's draw date). */
    public static String formatDate(Date date) {
        // A new formatter per call, so no instance is shared between calls or threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /** Shows a folded part (CaiPiaoAdapter's prize table). */
    public static void expand(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Hides a part shown by expand. */
    public static void collapse(View view) {
        // GONE also gives up the view's space, unlike INVISIBLE.
        view.setVisibility(View.GONE);
    }
}
