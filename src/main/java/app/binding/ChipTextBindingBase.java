/*
 * Keeps the text variable as a plain public field with an abstract setter; writing the field
 * directly requests no rebind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ChipTextBindingBase extends ViewDataBinding {

  public String text;

  public ChipTextBindingBase(Object component, View root, int localFieldCount) {
    super(component, root, localFieldCount);
  }

  public abstract void setText(String text);

}
