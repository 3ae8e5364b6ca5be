/*
 * Keeps the label variable as a plain public field and leaves setText abstract; assigning label
 * directly marks nothing dirty.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ChipLabelBindingBase extends ViewDataBinding {

  public String label;

  public ChipLabelBindingBase(Object component, View root, int localFieldCount) {
    super(component, root, localFieldCount);
  }

  public abstract void setText(String text);

}
