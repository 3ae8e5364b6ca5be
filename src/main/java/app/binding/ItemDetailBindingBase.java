package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.fragments.TsumuViewModel;

/**
 * Exposes a settable view model and final references to its views. Subclasses decide how
 * setViewModel reaches those views.
 */
public abstract class ItemDetailBindingBase extends ViewDataBinding {

  /**
   * Unlike the view fields this one is mutable and is set through setViewModel.
   */
  public TsumuViewModel viewModel;
  public final TextView nameText;
  public final ChipGroup tagChips;
  public final ShapeableImageView iconImage;
  public final ImageView statusIcon;
  public final ChipGroup typeChips;
  public final TextView levelText;
  public final TextView rarityText;
  public final ImageView thumbImage;
  public final TextView hpText;
  public final TextView attackText;
  public final TextView defenseText;
  public final ImageView elementIcon;
  public final TextView costText;
  public final TextView speedText;
  public final TextView rangeText;
  public final TextView skillText;
  public final TextView skillNameText;
  public final TextView skillDescText;
  public final TextView leaderNameText;
  public final TextView leaderDescText;
  public final TextView statusText;
  public final TextView countText;
  public final TextView dateText;
  public final TextView idText;
  public final TextView ownedText;
  public final LinearProgressIndicator progressIndicator;
  public final TextView minLabel;
  public final TextView maxLabel;
  public final TextView valueLabel;
  public final TextView bonusText;
  public final TextView totalText;
  public final View divider1;
  public final View divider2;
  public final View divider3;
  public final View divider4;
  public final View divider5;
  public final View divider6;
  public final TextView titleText;
  public final TextView subtitleText;
  public final ImageView badgeIcon;
  public final ImageView typeIcon;
  public final ImageView lockIcon;
  public final TextView extraText1;
  public final TextView extraText2;
  public final TextView extraText3;
  public final TextView extraText4;
  public final TextView extraText5;

  /**
   * Views are matched to fields by argument position alone. Nearly every parameter is a TextView,
   * so a shifted argument still compiles and binds the neighbouring view into the field. The two
   * barriers, the title labels, the TextView dividers and extraIcon1 to extraIcon4 are accepted,
   * but no field keeps them. divider1 to divider6 are kept as plain Views.
   */
  public ItemDetailBindingBase(Object component, View root, int localFieldCount,
      Barrier costBarrier, Barrier skillBarrier, TextView nameText, TextView bonusTotalTitle,
      ChipGroup tagChips, TextView titleDivider, ShapeableImageView iconImage,
      ImageView statusIcon, ChipGroup typeChips, TextView levelTitle, TextView levelText,
      TextView rarityTitle, TextView rarityText, ImageView thumbImage, TextView hpText,
      TextView attackText, TextView defenseText, TextView elementTitle, ImageView elementIcon,
      TextView costText, TextView costTitle, TextView speedText, TextView speedTitle,
      TextView rangeText, TextView rangeTitle, TextView skillText, TextView skillNameText,
      TextView skillNameTitle, TextView skillDesc, TextView skillDescTitle,
      TextView leaderNameText, TextView leaderDescText, TextView statusText, TextView countText,
      TextView dateText, TextView idText, TextView ownedText, TextView ownedTimeTitle,
      TextView ownedIdTitle, TextView ownedCountTitle, TextView ownedTitle,
      TextView progressTitle, TextView comboTitle, TextView bonusTitle, TextView countTitle,
      LinearProgressIndicator progressIndicator, TextView minLabel, TextView maxLabel,
      TextView valueLabel, TextView valueTitle, TextView bonusText, TextView bonusLabel,
      TextView totalLabel, TextView totalText, TextView bonusExtraDivider,
      ImageView extraIcon1, ImageView extraIcon2, ImageView extraIcon3, ImageView extraIcon4,
      View divider1, View divider2, View divider3, View divider4, View divider5, View divider6,
      TextView titleText, TextView titleDivider2, TextView subtitleText, TextView subtitleDivider,
      ImageView badgeIcon, ImageView typeIcon, ImageView lockIcon, TextView extraText1,
      TextView extraText2, TextView extraText1Title, TextView extraText2Title, TextView extraText3,
      TextView extraText3Title, TextView extraText4, TextView extraText4Title, TextView extraText5,
      TextView extraText5Title) {
    super(component, root, localFieldCount);
    this.nameText = nameText;
    this.tagChips = tagChips;
    this.iconImage = iconImage;
    this.statusIcon = statusIcon;
    this.typeChips = typeChips;
    this.levelText = levelText;
    this.rarityText = rarityText;
    this.thumbImage = thumbImage;
    this.hpText = hpText;
    this.attackText = attackText;
    this.defenseText = defenseText;
    this.elementIcon = elementIcon;
    this.costText = costText;
    this.speedText = speedText;
    this.rangeText = rangeText;
    this.skillText = skillText;
    this.skillNameText = skillNameText;
    // The parameter is named skillDesc, not skillDescText.
    this.skillDescText = skillDesc;
    this.leaderNameText = leaderNameText;
    this.leaderDescText = leaderDescText;
    this.statusText = statusText;
    this.countText = countText;
    this.dateText = dateText;
    this.idText = idText;
    this.ownedText = ownedText;
    this.progressIndicator = progressIndicator;
    this.minLabel = minLabel;
    this.maxLabel = maxLabel;
    this.valueLabel = valueLabel;
    this.bonusText = bonusText;
    this.totalText = totalText;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.badgeIcon = badgeIcon;
    this.typeIcon = typeIcon;
    this.lockIcon = lockIcon;
    this.extraText1 = extraText1;
    this.extraText2 = extraText2;
    this.extraText3 = extraText3;
    this.extraText4 = extraText4;
    this.extraText5 = extraText5;
  }

  /**
   * Abstract here; this class never refreshes the view fields itself.
   */
  public abstract void setViewModel(TsumuViewModel viewModel);

}
