/*
 * Adds nothing to BaseViewModel; its single Application constructor is the form
 * AndroidViewModelFactory needs when BaseActivity creates it.
 */
package com.sytatec.randomnumber.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zalrotia.adcommon.base.BaseViewModel;

/**
 * View model of the VIP screen (VipActivity); its layout binds nothing from it.
 */
public class FeaturesViewModel extends BaseViewModel {

    public FeaturesViewModel(@NonNull Application application) {
        super(application);
    }
}
