/*
 * The value 1 is also what FragmentFeaturesBaseBinding.Impl.setVariable accepts.
 */
package com.sytatec.randomnumber;

/**
 * Binding variable ids; MainBindingImpl.setVariable accepts viewModdle (1).
 */
public class BR {
    public static final int viewModdle = 1;
}
