/*
 * Abstract base for a picker dialog binding whose constructor receives the confirm and cancel
 * texts and the wheel picker, and passes the binding component, root and observable count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sytatec.randomnumber.view.WheelPicker;

public abstract class PickerBaseBinding extends ViewDataBinding {

    protected PickerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView confirmText
        , TextView cancelText
        , WheelPicker picker
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
