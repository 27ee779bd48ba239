/*
 * Abstract base for a resource video binding. It holds the bindable view model and exposes the
 * preview, play and close images for subclasses to toggle. It also receives a background image and
 * passes the binding component, root and observable count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ResourceVideoBaseBinding extends ViewDataBinding {
    @Bindable
    protected com.sytatec.randomnumber.viewmodel.ResourceVideoViewModel viewModel;
    public final ImageView previewImage;
    public final ImageView playImage;
    public final ImageView closeImage;

    protected ResourceVideoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backgroundImage
        , ImageView previewImage
        , ImageView playImage
        , ImageView closeImage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previewImage = previewImage;
        this.playImage = playImage;
        this.closeImage = closeImage;
    }

}
