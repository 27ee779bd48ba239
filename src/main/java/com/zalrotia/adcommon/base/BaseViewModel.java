/*
 * Carries the owning screen's Lifecycle, which BaseActivity sets through injectLifecycle and which
 * is null until then. It also carries a close signal that BaseActivity turns into finish().
 */
package com.zalrotia.adcommon.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

/**
 * View-model base: knows its screen's lifecycle and can ask the screen to close.
 */
public class BaseViewModel extends AndroidViewModel {

    protected Lifecycle lifecycle;
    /**
     * Package-private, so that BaseActivity in the same package can observe it.
     */
    final MutableLiveData<Boolean> closeEvent = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    void injectLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void close() {
        // Uses setValue, so close must be called on the main thread.
        closeEvent.setValue(true);
    }
}
