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

/**
 * Exposes the main layout's views as final fields. Each is set once in the constructor and is
 * non-null.
 */
public abstract class AbstractMainBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final TextView homeText;

  @NonNull
  public final TextView mineText;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final RelativeLayout homeLayout;

  @NonNull
  public final RelativeLayout mineLayout;

  @NonNull
  public final NoScrollViewPager viewPager;

  @NonNull
  public final RelativeLayout tabLayout;

  @NonNull
  public final LinearLayout statusBar;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Several parameters share a type: six RelativeLayouts, four TextViews, two ImageViews and two
   * LinearLayouts. A caller that passes them in the wrong order still compiles but wires the wrong
   * view, so the order must match the caller's argument list.
   */
  protected AbstractMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout topLayout, ImageView logoImage, LinearLayout bottomBar, TextView titleText,
      ImageView menuImage, TextView homeText, TextView mineText, DrawerLayout drawer,
      RelativeLayout homeLayout, RelativeLayout mineLayout, NoScrollViewPager viewPager,
      RelativeLayout tabLayout, LinearLayout statusBar, TextView statusText,
      RelativeLayout toolbarLayout, RelativeLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topLayout = topLayout;
    this.logoImage = logoImage;
    this.bottomBar = bottomBar;
    this.titleText = titleText;
    this.menuImage = menuImage;
    this.homeText = homeText;
    this.mineText = mineText;
    this.drawer = drawer;
    this.homeLayout = homeLayout;
    this.mineLayout = mineLayout;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.statusBar = statusBar;
    this.statusText = statusText;
    this.toolbarLayout = toolbarLayout;
    this.contentLayout = contentLayout;
  }
}
