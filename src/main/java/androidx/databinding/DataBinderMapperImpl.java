/*
 * Adds the app's mapper to the merged mapper, so binding lookups by layout reach the app's
 * bindings.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the app's bindings and, through them, the libraries'.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.sytatec.randomnumber.DataBinderMapperImpl());
    }
}
