/*
 * Abstract base for a features item view binding. It holds the bindable features view model that a
 * concrete binding reads. Its constructor receives the root, several relative layouts, the
 * navigation, clock and battery texts and the battery image. It passes the binding component, root
 * and observable count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class BaseFeaturesItemBinding extends ViewDataBinding {
    @Bindable
    protected com.sytatec.randomnumber.viewmodel.FeaturesViewModel viewModel;

    protected BaseFeaturesItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout fl1
        , RelativeLayout fl2
        , TextView navigationTitle
        , RelativeLayout fl3
        , TextView tvClockZone
        , RelativeLayout fl4
        , ImageView ivBattery
        , TextView tvBatteryRemain
        , RelativeLayout fl5
        , RelativeLayout fl6
        , RelativeLayout fl7
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
