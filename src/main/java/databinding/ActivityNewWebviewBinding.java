/*
 * Holds the three views of a web page screen, each looked up once by id when the binding is built.
 * The layout binds no variables, so callers set the title, handle the back view and load the
 * WebView themselves.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalrotia.adcommon.R;

/**
 * Binding of layout activity_new_webview (root tag "layout/activity_new_webview_0"): a title bar
 * (back, title) over a WebView. The layout binds no variables.
 */
public class ActivityNewWebviewBinding extends PlainBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webView;

  public ActivityNewWebviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The base constructor runs first, tagging root and requesting a rebind, before these fields
    // are looked up.
    super(bindingComponent, root);
    back = root.findViewById(R.id.web_back);
    titleText = root.findViewById(R.id.web_title);
    webView = root.findViewById(R.id.web_view);
  }
}
