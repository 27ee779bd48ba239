/*
 * Abstract base for a features binding that holds only the bindable features view model, which
 * subclasses assign in their setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FeaturesBaseBinding extends ViewDataBinding {
    @Bindable
    protected com.sytatec.randomnumber.viewmodel.FeaturesViewModel viewModel;

    protected FeaturesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
