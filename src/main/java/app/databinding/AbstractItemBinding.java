/*
 * Base binding for an item row that exposes its icon, title and size views as public non-null
 * fields, so callers reach them without lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import item.ItemViewModel;

public abstract class AbstractItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView sizeText;

  @Bindable
  protected ItemViewModel itemModel;

  protected AbstractItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, RelativeLayout topLayout, TextView titleText, TextView sizeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.sizeText = sizeText;
  }
}
