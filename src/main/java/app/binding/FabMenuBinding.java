/*
 * Binds a SearchViewModel to a search layout's loading indicator group and floating action menu.
 * executeBindings observes the model's loading and loaded LiveData, shows loadingGroup only while
 * loading holds true and actionMenu only while loaded holds true, and otherwise sets them GONE.
 * Each LiveData change sets its own dirty bit through onFieldChange, so a rebind refreshes only
 * the view tied to that value. The remaining buttons, menus and the RecyclerView are only handed
 * to the base class as fields.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.pelrotia.tsumutsumu.R;

import app.search.SearchViewModel;

public class FabMenuBinding extends FabMenuBindingBase {

  // 0x1: loading changed, 0x2: loaded changed, 0x4: view model set, 0x8: initial bind
  public long dirtyFlags = -1;
  /**
   * View ids map to array slots 3 to 15; slots 0 to 2 are absent and hold rootLayout, actionMenu
   * and loadingGroup, the tagged views the constructor clears. Any change here has to match the
   * casts in the private constructor.
   */
  public static final SparseIntArray idToViewIndex;

  static {
    idToViewIndex = new SparseIntArray();
    idToViewIndex.put(R.id.loading, 3);
    idToViewIndex.put(R.id.loading_message, 4);
    idToViewIndex.put(R.id.recyclerView, 5);
    idToViewIndex.put(R.id.fab_review, 6);
    idToViewIndex.put(R.id.fab_reload, 7);
    idToViewIndex.put(R.id.fab_search, 8);
    idToViewIndex.put(R.id.fab_display, 9);
    idToViewIndex.put(R.id.fab_add, 10);
    idToViewIndex.put(R.id.fab_owned_menu, 11);
    idToViewIndex.put(R.id.fab_owned_back, 12);
    idToViewIndex.put(R.id.fab_all_check, 13);
    idToViewIndex.put(R.id.fab_owned, 14);
    idToViewIndex.put(R.id.fab_unowned, 15);
  }

  public FabMenuBinding(DataBindingComponent bindingComponent, View root) {
    // The array holds 16 entries, slots 0 to 15, so this count must grow with any new slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, idToViewIndex));
  }

  private FabMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {

    // Casts follow the map: bindings[10] is fab_add and lands in addFab, and bindings[13] is
    // fab_all_check. The local field count of 2 gives slot 0 to loading and slot 1 to loaded,
    // matching the switch in onFieldChange.
    super(bindingComponent, root, 2, (FloatingActionButton) bindings[10],
        (FloatingActionButton) bindings[13], (FloatingActionButton) bindings[9],
        (FloatingActionsMenu) bindings[1], (FloatingActionButton) bindings[14],
        (FloatingActionButton) bindings[12], (FloatingActionsMenu) bindings[11],
        (FloatingActionButton) bindings[7], (FloatingActionButton) bindings[6],
        (FloatingActionButton) bindings[8], (FloatingActionButton) bindings[15],
        (TextView) bindings[3], (Group) bindings[2], (TextView) bindings[4],
        (ConstraintLayout) bindings[0], (RecyclerView) bindings[5]);
    this.actionMenu.setTag(null);
    this.loadingGroup.setTag(null);
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // 0x8 passes both 0xd and 0xe, so the first executeBindings registers both observers and
      // sets both visibilities.
      this.dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // The cast holds because slot 0 only ever receives viewModel.loading and slot 1 only
        // viewModel.loaded in executeBindings; returning true makes the base class schedule a
        // rebind.
        return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
      case 1:
        return onChangeViewModelLoaded((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelLoading(LiveData<Boolean> liveData, int fieldId) {
    // Only fieldId 0 counts here; other ids return false and cause no rebind.
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelLoaded(LiveData<Boolean> liveData, int fieldId) {
    // fieldId 0 sets the loaded bit, which later passes only mask 0xe, so only actionMenu is
    // updated.
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    int viewModelLoadedViewGONEViewVISIBLE;
    LiveData<Boolean> viewModelLoading;
    boolean isLoading;
    SearchViewModel viewModel;
    LiveData<Boolean> viewModelLoaded;
    boolean isLoaded;
    int viewModelLoadingViewGONEViewVISIBLE;

    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    viewModel = this.viewModel;
    viewModelLoadedViewGONEViewVISIBLE = 0;
    viewModelLoadingViewGONEViewVISIBLE = 0;
    // Example: after setViewModel the flags are 0x4; 0x4 & 0xd and 0x4 & 0xe are both nonzero, so
    // both LiveData values are read. After only a loaded change the flags are 0x2, which passes
    // 0xe but not 0xd.
    if ((dirtyFlags & 0xfL) != 0) {
      if ((dirtyFlags & 0xdL) != 0) {
        if (viewModel != null) {
          viewModelLoading = viewModel.loading;
        } else {
          viewModelLoading = null;
        }
        // Passing the current LiveData, or null when there is no model, keeps slot 0 observing
        // only the present model. Observation only takes effect once a lifecycle owner is set on
        // the binding.
        updateLiveDataRegistration(0, viewModelLoading);

        // A null LiveData or a null value unboxes to false, so loadingGroup becomes GONE.
        isLoading = ViewDataBinding.safeUnbox(
            viewModelLoading != null ? viewModelLoading.getValue() : null);
        if ((dirtyFlags & 0xdL) != 0) {
          if (isLoading) {
            dirtyFlags |= 0x80L;
          } else {
            dirtyFlags |= 0x40L;
          }
        }
        viewModelLoadingViewGONEViewVISIBLE =
            isLoading ? View.VISIBLE : View.GONE;
      }
      if ((dirtyFlags & 0xeL) != 0) {
        if (viewModel != null) {
          viewModelLoaded = viewModel.loaded;
        } else {
          viewModelLoaded = null;
        }
        // Slot 1 tracks viewModel.loaded the same way, and is released when the model is null.
        updateLiveDataRegistration(1, viewModelLoaded);

        // With loaded holding true, actionMenu becomes VISIBLE; false or null gives GONE.
        isLoaded = ViewDataBinding.safeUnbox(
            viewModelLoaded != null ? viewModelLoaded.getValue() : null);
        if ((dirtyFlags & 0xeL) != 0) {
          if (isLoaded) {
            dirtyFlags |= 0x20L;
          } else {
            dirtyFlags |= 0x10L;
          }
        }
        viewModelLoadedViewGONEViewVISIBLE =
            isLoaded ? View.VISIBLE : View.GONE;
      }
    }
    // Each view is written only under the mask of the branch that computed its value, so the zero
    // initial values are never applied.
    if ((dirtyFlags & 0xeL) != 0) {
      this.actionMenu.setVisibility(viewModelLoadedViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      this.loadingGroup.setVisibility(viewModelLoadingViewGONEViewVISIBLE);
    }
  }

  @Override
  public void setViewModel(SearchViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // 0x4 lies in both masks, so the next pass reads both LiveData values from the new model.
      this.dirtyFlags |= 0x4;
    }
    notifyPropertyChanged(3);
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces pending bits instead of adding to them; 0x8 still selects both branches, so
      // nothing is skipped.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    switch (variableId) {
      case 3:
        // Only id 3 is handled; a value of another type throws ClassCastException.
        setViewModel((SearchViewModel) value);
        return true;
    }
    return false;
  }

}
