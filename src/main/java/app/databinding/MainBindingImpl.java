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
import androidx.drawerlayout.widget.DrawerLayout;

import com.sytatec.randomnumber.view.NoScrollViewPager;
import com.sytatec.randomnumber.viewmodel.MianViewModel;

/**
 * The main layout has no bound expressions. This class only captures views and tracks one dirty
 * bit.
 */
public class MainBindingImpl extends AbstractMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each entry maps a view id to its slot. Slot 0 is the root drawer, so sixteen slots are
    // needed.
    sViewsWithIds.put(2131296490, 1);
    sViewsWithIds.put(2131296610, 2);
    sViewsWithIds.put(2131296342, 3);
    sViewsWithIds.put(2131296352, 4);
    sViewsWithIds.put(2131296355, 5);
    sViewsWithIds.put(2131296353, 6);
    sViewsWithIds.put(2131296357, 7);
    sViewsWithIds.put(2131296354, 8);
    sViewsWithIds.put(2131296467, 9);
    sViewsWithIds.put(2131296408, 10);
    sViewsWithIds.put(2131296602, 11);
    sViewsWithIds.put(2131296796, 12);
    sViewsWithIds.put(2131296800, 13);
    sViewsWithIds.put(2131296272, 14);
    sViewsWithIds.put(2131296764, 15);
  }

  private long dirtyFlags = -1L;

  public MainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private MainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observables are watched, hence a local field count of 0.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[14]
        , (ImageView) bindings[3]
        , (LinearLayout) bindings[4]
        , (TextView) bindings[6]
        , (ImageView) bindings[8]
        , (TextView) bindings[5]
        , (TextView) bindings[7]
        , (DrawerLayout) bindings[0]
        , (RelativeLayout) bindings[10]
        , (RelativeLayout) bindings[9]
        , (NoScrollViewPager) bindings[1]
        , (RelativeLayout) bindings[11]
        , (LinearLayout) bindings[2]
        , (TextView) bindings[15]
        , (RelativeLayout) bindings[12]
        , (RelativeLayout) bindings[13]
    );
    // Only the root carries a binding tag; the other views are found by id.
    this.drawer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 1 is the single rebind flag, and only hasPendingBindings reads it.
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Accepts id 1 and reports it as set, even though setViewModel keeps nothing.
    if (1 == variableId) {
      setViewModel((MianViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  // the layout binds nothing from the view model
  public void setViewModel(@Nullable MianViewModel ViewModel) {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    // Clearing the flag is all that stops hasPendingBindings from returning true.
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
}
