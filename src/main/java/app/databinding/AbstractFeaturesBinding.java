/*
 * Base for bindings that show a FeaturesViewModel. It holds the bindable viewModel that
 * FeaturesBindingImpl assigns in setViewModel and reads in executeBindings, and it forwards the
 * binding component, root and observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sytatec.randomnumber.viewmodel.FeaturesViewModel;

public abstract class AbstractFeaturesBinding extends ViewDataBinding {
  @Bindable
  protected FeaturesViewModel viewModel;

  protected AbstractFeaturesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, RelativeLayout titleLayout, RelativeLayout contentLayout,
      FrameLayout top, RelativeLayout startLayout, RelativeLayout centerLayout,
      RelativeLayout endLayout) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
