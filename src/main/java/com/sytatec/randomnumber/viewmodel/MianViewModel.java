/*
 * Empty subclass of BaseViewModel, with the single Application constructor that lets BaseActivity
 * build it through AndroidViewModelFactory.
 */
package com.sytatec.randomnumber.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zalrotia.adcommon.base.BaseViewModel;

/**
 * View model of the main screen; its layout binds nothing from it.
 */
public class MianViewModel extends BaseViewModel {

    public MianViewModel(@NonNull Application application) {
        super(application);
    }
}
