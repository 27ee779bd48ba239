/*
 * Base binding for a layout with two text views. It declares no bindable variable and only
 * forwards the binding component, root and observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractTextPairBinding extends ViewDataBinding {
  protected AbstractTextPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView centerText, TextView endText) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
