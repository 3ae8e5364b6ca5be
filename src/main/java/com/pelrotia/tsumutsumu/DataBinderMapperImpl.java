/*
 * Turns a layout id, or the tag on an inflated root, into this app's data binding for that layout.
 * getLayoutId resolves a tag through two parallel tables. getDataBinder then builds the binding
 * for the id, reading the root's tag again to tell fragment_main's two variants apart.
 */
package com.pelrotia.tsumutsumu;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Arrays;
import java.util.List;

import app.binding.ChipLabelBinding;
import app.binding.ChipTextBinding;
import app.binding.FabMenuAltBinding;
import app.binding.FabMenuBinding;
import app.binding.ItemDetailBindingImpl;
import app.binding.TsumuDetailBindingImpl;
import app.binding.TsumuItemBindingImpl;

/**
 * Maps each data-bound layout to its binding class, by layout id and by the root's
 * "layout/name_0" tag; the landscape fragment_main has a binding of its own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * TAGS and LAYOUTS are parallel: the tag at index i maps to the layout at index i, so both must
   * keep the same length and order. Both fragment_main tags map to one id.
   */
  private static final List<String> TAGS = Arrays.asList("layout/fragment_main_0",
      "layout-land/fragment_main_0",
      "layout/item_tsumu_grid_0", "layout/item_tsumu_list_0", "layout/fragment_detail_0",
      "layout/chip_item_0", "layout/chip_item2_0");
  private static final int[] LAYOUTS = {R.layout.fragment_main, R.layout.fragment_main,
      R.layout.item_tsumu_grid,
      R.layout.item_tsumu_list, R.layout.fragment_detail, R.layout.chip_item, R.layout.chip_item2};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.fragment_main) {
      // Both orientations share one layout id, so the root's tag picks the class. The landscape
      // tag gets FabMenuAltBinding; any other tag gets FabMenuBinding.
      return "layout-land/fragment_main_0".equals(view.getTag())
          ? new FabMenuAltBinding(component, view) : new FabMenuBinding(component, view);
    }
    if (layoutId == R.layout.item_tsumu_grid) return new TsumuItemBindingImpl(component, view);
    if (layoutId == R.layout.item_tsumu_list) return new TsumuDetailBindingImpl(component, view);
    if (layoutId == R.layout.fragment_detail) return new ItemDetailBindingImpl(component, view);
    if (layoutId == R.layout.chip_item) return new ChipLabelBinding(component, view);
    if (layoutId == R.layout.chip_item2) return new ChipTextBinding(component, view);
    // Layout ids not handled above give null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // An unknown tag gives index -1 and so 0. For example, "layout-land/fragment_main_0" is index
    // 1 and yields R.layout.fragment_main.
    int index = TAGS.indexOf(tag);
    return index < 0 ? 0 : LAYOUTS[index];
  }

  @Override
  public String convertBrIdToString(int id) {
    return null;
  }
}
