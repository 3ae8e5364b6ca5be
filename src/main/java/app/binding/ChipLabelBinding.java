/*
 * Puts one string on a single Chip. setText, or setVariable with id 2, stores the label, sets
 * dirty bit 1 and asks for a rebind, and executeBindings later copies the stored label onto the
 * chip. No observable is registered, so onFieldChange never fires and the chip changes only after
 * setText, setVariable or invalidateAll.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.pelrotia.tsumutsumu.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ChipLabelBinding extends ChipLabelBindingBase {

  public final Chip chip;
  // 0x1: label changed, 0x2: initial bind
  public long dirtyFlags = -1;

  public ChipLabelBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private ChipLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The view in slot 0 of the mapped array must be a Chip, or this cast throws
    // ClassCastException.
    this.chip = (Chip) bindings[0];
    this.chip.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // Bit 2 makes the first pass write the label even though no setter has run and label is
      // still null; 2 & 3 is nonzero.
      this.dirtyFlags = 2L;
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
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    String label;

    synchronized (this) {
      // Snapshot and reset share one lock, so a setText that runs after this block leaves bit 1
      // set for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    label = this.label;

    if ((dirtyFlags & 3) != 0) {
      TextViewBindingAdapter.setText(this.chip, label);
    }
  }

  @Override
  public void setText(String label) {
    this.label = label;
    synchronized (this) {
      dirtyFlags |= 1;
    }
    notifyPropertyChanged(2);
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assignment drops any pending bit, but 2 still passes the mask of 3, so the next pass
      // rewrites the label.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    switch (variableId) {
      case 2:
        // A value that is not a String throws ClassCastException here; any other id returns false.
        setText((String) value);
        return true;
    }
    return false;
  }

}
