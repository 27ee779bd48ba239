/*
 * Colors the status bar from the app's primary dark color and opens screens by path. navigate
 * looks the path up in ROUTES and starts that class by name from the application context.
 */
package util;

import android.content.Intent;
import android.view.Window;

import com.sytatec.randomnumber.R;
import com.zalrotia.adcommon.util.Common;

import java.util.HashMap;
import java.util.Map;

/**
 * Window styling and route-path navigation between screens.
 */
public class ActivityUtil {

    /** The screens that other screens open by route path (@Route), by path. */
    private static final Map<String, String> ROUTES = new HashMap<>();

    static {
        ROUTES.put("/shimu/LoginActivity", "com.zalrotia.adcommon.login.LoginActivity");
    }

    public static void setupWindow(Window window) {
        window.setStatusBarColor(window.getContext().getResources().getColor(R.color.colorPrimaryDark));
    }

    public static void navigate(String path) {
        Intent intent = new Intent();
        // Only paths stored in ROUTES resolve to a class name.
        intent.setClassName(Common.getApplication(), ROUTES.get(path));
        // Required because the start comes from the application context, which has no task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Common.getApplication().startActivity(intent);
    }
}
