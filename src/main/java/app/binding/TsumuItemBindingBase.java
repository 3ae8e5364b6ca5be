/*
 * Declares the views of a list item card and two variables, a SearchViewModel and the item's
 * TsumuData, for a data binding whose implementation supplies the two setters.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.pelrotia.tsumutsumu.model.TsumuData;

import app.search.SearchViewModel;

public abstract class TsumuItemBindingBase extends ViewDataBinding {

  /**
   * Both variables are plain public fields; a direct write marks nothing dirty, so changes meant
   * for the views go through the setters.
   */
  public SearchViewModel viewModel;
  public TsumuData tsumuData;

  public final FrameLayout container;
  public final ConstraintLayout cardLayout;
  public final ShapeableImageView portraitImage;
  public final ImageView voiceIcon;
  public final TextView nameText;
  public final ImageView musicIcon;
  public final ImageView paintIcon;

  /**
   * Arguments bind by position. voiceIcon, musicIcon and paintIcon share ImageView, so swapping
   * them still compiles.
   */
  public TsumuItemBindingBase(Object component, View root, int localFieldCount,
      FrameLayout container, ConstraintLayout cardLayout, ShapeableImageView portraitImage,
      ImageView voiceIcon, TextView nameText, ImageView musicIcon, ImageView paintIcon) {
    super(component, root, localFieldCount);
    this.container = container;
    this.cardLayout = cardLayout;
    this.portraitImage = portraitImage;
    this.voiceIcon = voiceIcon;
    this.nameText = nameText;
    this.musicIcon = musicIcon;
    this.paintIcon = paintIcon;
  }

  /**
   * Each setter fills one variable; whether a rebind follows depends on the implementing binding.
   */
  public abstract void setViewModel(SearchViewModel viewModel);
  public abstract void setTsumuData(TsumuData tsumuData);

}
