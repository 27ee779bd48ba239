/*
 * Holds the main screen's views as public non-null fields, so callers can reach the drawer, its
 * side menu rows, the view pager, the constellation texts and image, and the version text without
 * looking them up. No variable is declared here. MainBindingImpl supplies every view from its
 * bindings array when it is constructed.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.sytatec.randomnumber.view.NoScrollViewPager;

public abstract class AbstractMainBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout leftBar;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout leftPingLayout;

  @NonNull
  public final TextView constellationDate;

  @NonNull
  public final ImageView constellationImage;

  @NonNull
  public final TextView constellationName;

  @NonNull
  public final TextView constellationSummary;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final RelativeLayout homeLayout;

  @NonNull
  public final RelativeLayout mineLayout;

  @NonNull
  public final NoScrollViewPager viewPager;

  @NonNull
  public final RelativeLayout leftFeedLayout;

  @NonNull
  public final LinearLayout drawerView;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final RelativeLayout leftQqLayout;

  @NonNull
  public final RelativeLayout leftMarkLayout;

  /**
   * Views arrive in the order the implementation passes them, and each is stored once. The fields
   * are final, so a binding keeps the same views for its whole life. _localFieldCount is forwarded
   * to ViewDataBinding, which uses it as the number of observable slots that updateRegistration
   * can fill; MainBindingImpl passes zero.
   */
  protected AbstractMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout leftBar, ImageView logoImage, LinearLayout leftPingLayout, TextView constellationDate,
      ImageView constellationImage, TextView constellationName, TextView constellationSummary, DrawerLayout drawer,
      RelativeLayout homeLayout, RelativeLayout mineLayout, NoScrollViewPager viewPager,
      RelativeLayout leftFeedLayout, LinearLayout drawerView, TextView versionText,
      RelativeLayout leftQqLayout, RelativeLayout leftMarkLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftBar = leftBar;
    this.logoImage = logoImage;
    this.leftPingLayout = leftPingLayout;
    this.constellationDate = constellationDate;
    this.constellationImage = constellationImage;
    this.constellationName = constellationName;
    this.constellationSummary = constellationSummary;
    this.drawer = drawer;
    this.homeLayout = homeLayout;
    this.mineLayout = mineLayout;
    this.viewPager = viewPager;
    this.leftFeedLayout = leftFeedLayout;
    this.drawerView = drawerView;
    this.versionText = versionText;
    this.leftQqLayout = leftQqLayout;
    this.leftMarkLayout = leftMarkLayout;
  }
}
