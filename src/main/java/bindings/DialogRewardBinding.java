/*
 * Keeps each view of one inflated reward dialog in a final field, so callers reach them directly.
 * These include the button, the progress bar and both texts. getRoot reports the root
 * ConstraintLayout.
 */
package bindings;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * View binding of dialog_reward: its root and the views the dialog looks up, in id order.
 */
public final class DialogRewardBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final ImageView rewardBackground;
  public final Button rewardButton;
  public final ImageView rewardClose;
  public final ImageView rewardDivider1;
  public final ImageView rewardDivider2;
  public final ProgressBar rewardProgress;
  public final TextView rewardText;
  public final TextView rewardTextMessage;

  /**
   * Only stores the views it receives, in the same order as the fields. It finds none itself, so
   * the caller must pass the views of one inflated layout.
   */
  public DialogRewardBinding(ConstraintLayout root,
      ImageView rewardBackground,
      Button rewardButton,
      ImageView rewardClose,
      ImageView rewardDivider1,
      ImageView rewardDivider2,
      ProgressBar rewardProgress,
      TextView rewardText,
      TextView rewardTextMessage) {
    this.root = root;
    this.rewardBackground = rewardBackground;
    this.rewardButton = rewardButton;
    this.rewardClose = rewardClose;
    this.rewardDivider1 = rewardDivider1;
    this.rewardDivider2 = rewardDivider2;
    this.rewardProgress = rewardProgress;
    this.rewardText = rewardText;
    this.rewardTextMessage = rewardTextMessage;
  }

  /**
   * Returns the root field, so this is always the view given to the constructor.
   */
  @Override
  public View getRoot() {
    return root;
  }
}
