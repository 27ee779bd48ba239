/*
 * Data-binding class for the VIP plan screen: the abstract base exposes each view as a final
 * field, and Impl builds it from an inflated root. Impl maps layout ids to slot numbers, lets
 * mapBindings collect the views into an array of 18, and passes them to the base constructor in
 * field order. The dirty-flag methods keep the usual invalidate, rebind and execute cycle even
 * though executeBindings has nothing to write. setVariable accepts only the view model and ignores
 * it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytatec.randomnumber.R;
import com.sytatec.randomnumber.viewmodel.FeaturesViewModel;

/**
 * Views of the VIP purchase screen (back button, three plans with title/unit/price/original price,
 * pay button). FeaturesBinding passes its 17 views in this constructor's order; Impl binds the
 * layout fragment_features_base (root tag "layout/fragment_features_base_0").
 */
public abstract class FragmentFeaturesBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout yearLayout;

  @NonNull
  public final RelativeLayout quarterLayout;

  @NonNull
  public final RelativeLayout monthLayout;

  @NonNull
  public final TextView yearTitleText;

  @NonNull
  public final TextView yearUnitText;

  @NonNull
  public final TextView yearPriceText;

  @NonNull
  public final TextView yearOriginalPriceText;

  @NonNull
  public final TextView quarterTitleText;

  @NonNull
  public final TextView quarterUnitText;

  @NonNull
  public final TextView quarterPriceText;

  @NonNull
  public final TextView quarterOriginalPriceText;

  @NonNull
  public final TextView monthTitleText;

  @NonNull
  public final TextView monthUnitText;

  @NonNull
  public final TextView monthPriceText;

  @NonNull
  public final TextView monthOriginalPriceText;

  @NonNull
  public final TextView payButton;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; Impl passes 0
   * because the layout observes nothing.
   */
  protected FragmentFeaturesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, RelativeLayout yearLayout, RelativeLayout quarterLayout,
      RelativeLayout monthLayout, TextView yearTitleText, TextView yearUnitText,
      TextView yearPriceText, TextView yearOriginalPriceText, TextView quarterTitleText,
      TextView quarterUnitText, TextView quarterPriceText, TextView quarterOriginalPriceText,
      TextView monthTitleText, TextView monthUnitText, TextView monthPriceText,
      TextView monthOriginalPriceText, TextView payButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.yearLayout = yearLayout;
    this.quarterLayout = quarterLayout;
    this.monthLayout = monthLayout;
    this.yearTitleText = yearTitleText;
    this.yearUnitText = yearUnitText;
    this.yearPriceText = yearPriceText;
    this.yearOriginalPriceText = yearOriginalPriceText;
    this.quarterTitleText = quarterTitleText;
    this.quarterUnitText = quarterUnitText;
    this.quarterPriceText = quarterPriceText;
    this.quarterOriginalPriceText = quarterOriginalPriceText;
    this.monthTitleText = monthTitleText;
    this.monthUnitText = monthUnitText;
    this.monthPriceText = monthPriceText;
    this.monthOriginalPriceText = monthOriginalPriceText;
    this.payButton = payButton;
  }

  /**
   * Binding of layout fragment_features_base. The layout has no bound expressions: the views are
   * found by id (slot 0 is the root LinearLayout) and one dirty bit is tracked.
   */
  public static class Impl extends FragmentFeaturesBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root
     * LinearLayout, which has no entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
      sViewsWithIds.put(R.id.back_button, 1);
      sViewsWithIds.put(R.id.year_layout, 2);
      sViewsWithIds.put(R.id.year_title_text, 3);
      sViewsWithIds.put(R.id.year_unit_text, 4);
      sViewsWithIds.put(R.id.year_price_text, 5);
      sViewsWithIds.put(R.id.year_original_price_text, 6);
      sViewsWithIds.put(R.id.quarter_layout, 7);
      sViewsWithIds.put(R.id.quarter_title_text, 8);
      sViewsWithIds.put(R.id.quarter_unit_text, 9);
      sViewsWithIds.put(R.id.quarter_price_text, 10);
      sViewsWithIds.put(R.id.quarter_original_price_text, 11);
      sViewsWithIds.put(R.id.month_layout, 12);
      sViewsWithIds.put(R.id.month_title_text, 13);
      sViewsWithIds.put(R.id.month_unit_text, 14);
      sViewsWithIds.put(R.id.month_price_text, 15);
      sViewsWithIds.put(R.id.month_original_price_text, 16);
      sViewsWithIds.put(R.id.pay_button, 17);
    }

    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 2 before any
     * binding pass.
     */
    private long dirtyFlags = -1L;

    public Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // 18 slots: the root at 0 plus the 17 ids registered above, which run from 1 to 17.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slots follow layout order, not field order: quarterLayout is slot 7 and monthLayout is
      // slot 12, while the year texts sit at slots 3 to 6.
      super(bindingComponent, root, 0
          , (ImageView) bindings[1]
          , (RelativeLayout) bindings[2]
          , (RelativeLayout) bindings[7]
          , (RelativeLayout) bindings[12]
          , (TextView) bindings[3]
          , (TextView) bindings[4]
          , (TextView) bindings[5]
          , (TextView) bindings[6]
          , (TextView) bindings[8]
          , (TextView) bindings[9]
          , (TextView) bindings[10]
          , (TextView) bindings[11]
          , (TextView) bindings[13]
          , (TextView) bindings[14]
          , (TextView) bindings[15]
          , (TextView) bindings[16]
          , (TextView) bindings[17]
      );
      this.rootLayout = (LinearLayout) bindings[0];
      // Clears the root's tag, and setRootTag then stores this binding on the root view so
      // DataBindingUtil can find the binding from the view.
      this.rootLayout.setTag(null);
      setRootTag(root);
      // Makes sure one binding pass is scheduled right after construction.
      invalidateAll();
    }

    @Override
    public void invalidateAll() {
      synchronized (this) {
        // 2 is the only dirty bit; any nonzero value makes hasPendingBindings report pending work.
        dirtyFlags = 2;
      }
      requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
      // Uses the same lock as the writers, so a flag set by invalidateAll on another thread is
      // seen.
      synchronized (this) {
        if (dirtyFlags != 0) {
          return true;
        }
      }
      return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
      // 1 is the view-model variable (VipActivity.initVariableId); the layout reads nothing from it.
      if (1 == variableId) {
        setViewModel((FeaturesViewModel) variable);
        return true;
      }
      return false;
    }

    /**
     * Empty body: the view model is neither stored nor read, so setting it has no effect on the
     * views.
     */
    public void setViewModel(@Nullable FeaturesViewModel viewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Nothing is observed, so no field change ever asks for a rebind.
      return false;
    }

    @Override
    protected void executeBindings() {
      synchronized (this) {
        // Clearing the flags is the whole binding pass; hasPendingBindings stays false until the
        // next invalidateAll.
        dirtyFlags = 0;
      }
    }
  }
}
