/*
 * Base for FeaturesGridBindingImpl. It holds the bindable viewModel that the subclass assigns in
 * setViewModel and reads in executeBindings, and it forwards the root and observed-field count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sytatec.randomnumber.viewmodel.FeaturesViewModel;

public abstract class AbstractFeaturesLayoutBinding extends ViewDataBinding {
  @Bindable
  protected FeaturesViewModel viewModel;

  protected AbstractFeaturesLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemLayout8) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
