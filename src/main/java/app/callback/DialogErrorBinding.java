/*
 * Holds the views of one inflated error dialog layout in final fields, so callers reach each one
 * directly without repeated lookups. getRoot gives the ViewBinding interface the top
 * ConstraintLayout.
 */
package app.callback;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View binding of dialog_error: its root and the views the dialog looks up, in id order.
 */
public final class DialogErrorBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final ImageView errorBackground;
  public final ImageView errorClose;
  public final ImageView errorDivider1;
  public final ImageView errorDivider2;
  public final TextView errorMessage;
  public final TextView errorText;

  /**
   * Only stores the views it is given and checks none of them, so each argument must come from the
   * same inflated layout.
   */
  public DialogErrorBinding(ConstraintLayout rootView,
      ImageView errorBackground,
      ImageView errorClose,
      ImageView errorDivider1,
      ImageView errorDivider2,
      TextView errorMessage,
      TextView errorText) {
    this.rootView = rootView;
    this.errorBackground = errorBackground;
    this.errorClose = errorClose;
    this.errorDivider1 = errorDivider1;
    this.errorDivider2 = errorDivider2;
    this.errorMessage = errorMessage;
    this.errorText = errorText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
