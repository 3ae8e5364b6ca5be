/*
 * Holds the view references and the view model variable for the search layout bindings.
 * FabMenuBinding and FabMenuAltBinding cast the mapped views, pass them up through this
 * constructor, and then read viewModel, actionMenu and loadingGroup in their own executeBindings.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import app.search.SearchViewModel;

public abstract class FabMenuBindingBase extends ViewDataBinding {

  /**
   * A plain field that setViewModel writes before requesting a rebind; executeBindings reads it
   * outside the lock.
   */
  public SearchViewModel viewModel;

  public final FloatingActionButton allCheckFab;
  public final FloatingActionButton displayFab;
  public final FloatingActionsMenu actionMenu;
  public final FloatingActionButton ownedFab;
  public final FloatingActionButton ownedBackFab;
  public final FloatingActionsMenu ownedMenu;
  public final FloatingActionButton reloadFab;
  public final FloatingActionButton reviewFab;
  public final FloatingActionButton searchFab;
  public final FloatingActionButton unownedFab;
  public final Group loadingGroup;
  public final ConstraintLayout rootLayout;
  public final RecyclerView recyclerView;

  /**
   * Views bind by argument position. Nine of the sixteen view arguments are FloatingActionButton
   * and two are FloatingActionsMenu, so two swapped buttons still compile and end up in each
   * other's fields. The addFab, loading and loadingMessage arguments hold places in that order but
   * have no field here.
   */
  public FabMenuBindingBase(Object component, View root, int localFieldCount,
      FloatingActionButton addFab, FloatingActionButton allCheckFab, FloatingActionButton displayFab,
      FloatingActionsMenu actionMenu, FloatingActionButton ownedFab, FloatingActionButton ownedBackFab,
      FloatingActionsMenu ownedMenu, FloatingActionButton reloadFab,
      FloatingActionButton reviewFab, FloatingActionButton searchFab,
      FloatingActionButton unownedFab, TextView loading, Group loadingGroup,
      TextView loadingMessage, ConstraintLayout rootLayout,
      RecyclerView recyclerView) {
    // localFieldCount sets how many observable slots ViewDataBinding keeps; both concrete bindings
    // pass 2, for loading and loaded.
    super(component, root, localFieldCount);
    this.allCheckFab = allCheckFab;
    this.displayFab = displayFab;
    this.actionMenu = actionMenu;
    this.ownedFab = ownedFab;
    this.ownedBackFab = ownedBackFab;
    this.ownedMenu = ownedMenu;
    this.reloadFab = reloadFab;
    this.reviewFab = reviewFab;
    this.searchFab = searchFab;
    this.unownedFab = unownedFab;
    this.loadingGroup = loadingGroup;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(SearchViewModel viewModel);

}
