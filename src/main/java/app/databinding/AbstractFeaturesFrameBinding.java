/*
 * Base for FeaturesViewModel bindings that own a frame. It keeps the bindable viewModel for the
 * subclass to assign and read, and it exposes the frame as a public non-null field whose
 * visibility FeaturesItemBindingImpl sets.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sytatec.randomnumber.viewmodel.FeaturesViewModel;

public abstract class AbstractFeaturesFrameBinding extends ViewDataBinding {
  @Bindable
  protected FeaturesViewModel viewModel;

  @NonNull
  public final FrameLayout frameLayout;

  protected AbstractFeaturesFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
  }
}
