/*
 * Holds the display-options dialog layout's views in final fields: its buttons, text views, image
 * views and a guideline under one ConstraintLayout root. Dialog code reaches each view by name
 * without searching the hierarchy, and getRoot hands back that root for use as the dialog's
 * content view.
 */
package com.pelrotia.tsumutsumu.databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Guideline;

/**
 * View binding of dialog_display: its root and the views the dialog looks up, in id order.
 */
public final class DialogDisplayBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final ImageView checkbox;
  public final TextView checkboxText;
  public final ImageView dialogBackground;
  public final ImageView dialogClose;
  public final Button displayGridButton;
  public final Button displayListButton;
  public final Button displayNameButton;
  public final Button displayReleaseButton;
  public final Button displayScoreButton;
  public final Button displaySeriesButton;
  public final TextView displaySort;
  public final TextView displayText;
  /**
   * A ConstraintLayout Guideline only positions other views and draws nothing, yet it is kept here
   * like the visible views.
   */
  public final Guideline guideline;
  public final ImageView ownedCheckbox;
  public final TextView ownedCheckboxText;

  /**
   * Takes sixteen views already found elsewhere, in field order, and assigns them one to one. No
   * argument is checked, so a wrong or null view shows up only when its field is used.
   */
  public DialogDisplayBinding(ConstraintLayout root,
      ImageView checkbox,
      TextView checkboxText,
      ImageView dialogBackground,
      ImageView dialogClose,
      Button displayGridButton,
      Button displayListButton,
      Button displayNameButton,
      Button displayReleaseButton,
      Button displayScoreButton,
      Button displaySeriesButton,
      TextView displaySort,
      TextView displayText,
      Guideline guideline,
      ImageView ownedCheckbox,
      TextView ownedCheckboxText) {
    this.root = root;
    this.checkbox = checkbox;
    this.checkboxText = checkboxText;
    this.dialogBackground = dialogBackground;
    this.dialogClose = dialogClose;
    this.displayGridButton = displayGridButton;
    this.displayListButton = displayListButton;
    this.displayNameButton = displayNameButton;
    this.displayReleaseButton = displayReleaseButton;
    this.displayScoreButton = displayScoreButton;
    this.displaySeriesButton = displaySeriesButton;
    this.displaySort = displaySort;
    this.displayText = displayText;
    this.guideline = guideline;
    this.ownedCheckbox = ownedCheckbox;
    this.ownedCheckboxText = ownedCheckboxText;
  }

  /**
   * Returns the root field, so every call gives the same view passed to the constructor.
   */
  @Override
  public View getRoot() {
    return root;
  }
}
