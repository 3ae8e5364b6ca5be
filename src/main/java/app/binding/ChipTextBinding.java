/*
 * Shows a single string on one Chip: setText stores it in text, sets dirty bit 1 and requests a
 * rebind, and the next executeBindings writes it to the chip. The local field count is 0 and
 * onFieldChange returns false, so nothing is observed and the chip only follows setText,
 * setVariable or invalidateAll.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.pelrotia.tsumutsumu.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ChipTextBinding extends ChipTextBindingBase {

  public final Chip chip;
  // 0x1: text changed, 0x2: initial bind
  public long dirtyFlags = -1;

  public ChipTextBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private ChipTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Slot 0 of the array from mapBindings must hold a Chip, or this cast throws
    // ClassCastException.
    this.chip = (Chip) bindings[0];
    this.chip.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // Starting at 2 means the first pass applies text even though no setter has run yet.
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
    String text;

    synchronized (this) {
      // Reading and clearing under the lock means a setText arriving after this point keeps its
      // bit for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    text = this.text;

    // Either bit passes mask 3: after setText("A") the flags are 1, 1 & 3 is 1, and the chip shows
    // A.
    if ((dirtyFlags & 3) != 0) {
      TextViewBindingAdapter.setText(this.chip, text);
    }
  }

  @Override
  public void setText(String text) {
    this.text = text;
    synchronized (this) {
      dirtyFlags |= 1;
    }
    // Property callbacks hear about id 2 now; the chip itself is written later, in
    // executeBindings.
    notifyPropertyChanged(2);
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    switch (variableId) {
      case 2:
        // Only id 2 is accepted; a value that is not a String throws ClassCastException.
        setText((String) value);
        return true;
    }
    return false;
  }

}
