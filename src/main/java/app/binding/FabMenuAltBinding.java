/*
 * Drives the visibility of two view groups from a SearchViewModel. setViewModel marks the binding
 * dirty, then executeBindings subscribes to the model's loading and loaded LiveData and shows
 * loadingGroup while loading is true and actionMenu while loaded is true. Later LiveData changes
 * come back through onFieldChange, which sets one dirty bit so the next pass touches only the
 * affected view. Flags are read and written under a lock on the binding, and the views change only
 * inside executeBindings.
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

public class FabMenuAltBinding extends FabMenuBindingBase {

  // 0x1: loading changed, 0x2: loaded changed, 0x4: view model set, 0x8: initial bind
  public long dirtyFlags = -1;
  /**
   * Maps view ids to slots 3 to 15 of the array mapBindings returns. Slots 0 to 2 are not in this
   * map; they hold rootLayout, actionMenu and loadingGroup, the three views whose tags the
   * constructor clears. A slot changed here must also change in the constructor's casts.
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

  public FabMenuAltBinding(DataBindingComponent bindingComponent, View root) {
    // 16 is the array size and must stay one more than the highest slot, 15.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, idToViewIndex));
  }

  private FabMenuAltBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {

    // Each cast index must match the map: bindings[9] is fab_display and bindings[11] is
    // fab_owned_menu. Local field 0 is loading and 1 is loaded, as in the switch in onFieldChange.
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
      // Only 0x8 is set, and it falls inside both masks 0xd and 0xe, so the first pass subscribes
      // to both LiveData values and sets both visibilities.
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
        // Slot 0 is registered in executeBindings with viewModel.loading and slot 1 with
        // viewModel.loaded; a true return makes ViewDataBinding schedule a rebind.
        return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
      case 1:
        return onChangeViewModelLoaded((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelLoading(LiveData<Boolean> liveData, int fieldId) {
    // Only fieldId 0 sets the loading bit; any other id returns false and schedules nothing.
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelLoaded(LiveData<Boolean> liveData, int fieldId) {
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
    // Masks pick the work: 0xd is 0x8|0x4|0x1 and 0xe is 0x8|0x4|0x2. A loading change alone (0x1)
    // passes only 0xd, so loadingGroup is refreshed and actionMenu is left alone, while a new view
    // model (0x4) passes both.
    if ((dirtyFlags & 0xfL) != 0) {
      if ((dirtyFlags & 0xdL) != 0) {
        // Registering again here moves the slot 0 observer from the previous model's LiveData to
        // the current one; a null view model passes null, which drops the observer. LiveData
        // updates only reach onFieldChange once a lifecycle owner is set on the binding.
        if (viewModel != null) {
          viewModelLoading = viewModel.loading;
        } else {
          viewModelLoading = null;
        }
        updateLiveDataRegistration(0, viewModelLoading);

        // safeUnbox turns a null value into false, so a missing model or an unset LiveData leaves
        // loadingGroup GONE.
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
        // Same pattern for slot 1: the observer follows the current model's loaded LiveData, or is
        // dropped when the model is null.
        updateLiveDataRegistration(1, viewModelLoaded);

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
    // The zero defaults set before the branches never reach a view, since each setVisibility runs
    // under the same mask as the branch that computed its value.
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
      // Bit 0x4 lies inside both masks, so the next pass re-reads loading and loaded from the new
      // model.
      this.dirtyFlags |= 0x4;
    }
    notifyPropertyChanged(3);
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replacing every pending bit with 0x8 still passes both masks, so a full refresh loses no
      // update.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    switch (variableId) {
      case 3:
        // A value that is not a SearchViewModel throws ClassCastException; other ids return false.
        setViewModel((SearchViewModel) value);
        return true;
    }
    return false;
  }

}
