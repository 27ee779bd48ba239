/*
 * Binds the main screen layout, which declares no expressions. The constructor maps sixteen view
 * slots, fifteen by id plus the drawer at index 0, hands them to AbstractMainBinding, and
 * schedules a bind that only clears dirtyFlags. setVariable accepts one variable id and forwards
 * it to an empty setViewModel. What the binding provides is typed access to the views through the
 * base class fields.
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
import androidx.drawerlayout.widget.DrawerLayout;

import com.sytatec.randomnumber.BR;
import com.sytatec.randomnumber.R;
import com.sytatec.randomnumber.view.NoScrollViewPager;
import com.sytatec.randomnumber.viewmodel.MianViewModel;

public class MainBindingImpl extends AbstractMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Every named view is found by id at indices 1 to 15. Index 0, the drawer, is found by its
    // binding tag.
    sViewsWithIds.put(R.id.view_pager, 1);
    sViewsWithIds.put(R.id.drawer_view, 2);
    sViewsWithIds.put(R.id.logo_image, 3);
    sViewsWithIds.put(R.id.left_ping_layout, 4);
    sViewsWithIds.put(R.id.constellation_name, 5);
    sViewsWithIds.put(R.id.constellation_date, 6);
    sViewsWithIds.put(R.id.constellation_summary, 7);
    sViewsWithIds.put(R.id.constellation_image, 8);
    sViewsWithIds.put(R.id.mine_layout, 9);
    sViewsWithIds.put(R.id.home_layout, 10);
    sViewsWithIds.put(R.id.left_feed_layout, 11);
    sViewsWithIds.put(R.id.left_qq_layout, 12);
    sViewsWithIds.put(R.id.left_mark_layout, 13);
    sViewsWithIds.put(R.id.left_bar, 14);
    sViewsWithIds.put(R.id.version_text, 15);
  }

  private long dirtyFlags = -1L;

  public MainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private MainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields, because nothing on this screen is observed. The array entries are cast to
    // each view's type in the base constructor's parameter order.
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
    // Only the drawer carries a binding tag, so it is the one cleared.
    this.drawer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 2 is a lone bit that executeBindings never tests. It only makes hasPendingBindings report
      // true until the bind clears it.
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
    // Accepts viewModdle and reports it as set, even though setViewModel keeps nothing.
    if (BR.viewModdle == variableId) {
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
    // The whole bind is clearing the flags under the lock, after which hasPendingBindings returns
    // false.
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
}
