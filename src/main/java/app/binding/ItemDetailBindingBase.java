/*
 * Declares the views a detail layout binding keeps, plus a TsumuViewModel variable. The
 * constructor receives every view of the layout in a fixed order, passes localFieldCount to
 * ViewDataBinding and stores a subset in final public fields that other code reads directly.
 * setViewModel is abstract, so how the model reaches the views depends on the implementing
 * binding. Assigning the viewModel field directly requests no rebind.
 */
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

public abstract class ItemDetailBindingBase extends ViewDataBinding {

  /**
   * A plain public field: a direct write bypasses setViewModel and marks nothing dirty.
   */
  public TsumuViewModel viewModel;
  /**
   * Each of the 47 view fields is final and assigned once in the constructor, so a reference
   * cannot be replaced later, and a null argument stays null for the binding's lifetime.
   */
  public final TextView detailBox;
  public final ChipGroup detailExcelsData;
  public final ShapeableImageView detailImage;
  public final ImageView levelDownButton;
  public final ChipGroup detailMotifData;
  public final TextView detailMusic;
  public final TextView detailName;
  public final ImageView detailOwned;
  public final TextView detailOwnedText;
  public final TextView detailPage;
  public final TextView detailPaint;
  public final ImageView levelUpButton;
  /**
   * In the parameter list each score value is followed by its label of the same type, so shifting
   * by one place puts a label into a score field and still compiles.
   */
  public final TextView detailScoreDefault;
  public final TextView detailScoreMax;
  public final TextView detailScoreUp;
  public final TextView detailSeries;
  public final TextView detailSkillActivate;
  public final TextView detailSkillBomb;
  public final TextView detailSkillName;
  /**
   * Effects 1 to 6 keep ascending order in both the fields and the parameters; in the parameters
   * they come first, followed by the effect labels.
   */
  public final TextView detailSkillEffect1;
  public final TextView detailSkillEffect2;
  public final TextView detailSkillEffect3;
  public final TextView detailSkillEffect4;
  public final TextView detailSkillEffect5;
  public final TextView detailSkillEffect6;
  /**
   * Kept as LinearProgressIndicator, so callers can set progress without a cast.
   */
  public final LinearProgressIndicator detailSkillProgress;
  public final TextView detailSkillLevel;
  public final TextView detailSkillPercent;
  public final TextView detailSkillStop;
  public final TextView detailSkillType;
  public final TextView detailVoice;
  /**
   * The dashed dividers are typed as View, so any view class in the layout fits, and code that
   * needs class-specific methods must cast.
   */
  public final View dividerDashedHorizontal;
  public final View dividerDashedVertical1;
  public final View dividerDashedVertical2;
  public final View dividerDashedVertical3;
  public final View dividerDashedVertical4;
  public final View dividerDashedVertical5;
  /**
   * fiveSix, fourFive, oneTwo, threeFour and twoThree each come just before their label in the
   * parameters; swapping one with its label still compiles.
   */
  public final TextView fiveSix;
  public final TextView fourFive;
  public final ImageView iconMusic;
  public final ImageView iconPaint;
  public final ImageView iconVoice;
  public final TextView onceLabel;
  public final TextView oneTwo;
  /**
   * skillSum is stored, but the score argument just before it gets no field.
   */
  public final TextView skillSum;
  public final TextView threeFour;
  public final TextView twoThree;

  /**
   * Views are matched to fields by argument position alone. Nearly every parameter is a TextView,
   * so a shifted argument still compiles and binds the neighbouring view into the field. The two
   * barriers, the labels and the image dividers divider1 to divider4 are accepted, but no field
   * keeps them. The dashed dividers are kept as plain Views.
   */
  public ItemDetailBindingBase(Object component, View root, int localFieldCount,
      Barrier barrier1, Barrier barrier2, TextView detailBox, TextView detailBoxLabel,
      ChipGroup detailExcelsData, TextView detailExcelsLabel, ShapeableImageView detailImage,
      ImageView levelDownButton, ChipGroup detailMotifData, TextView detailMotifLabel,
      TextView detailMusic, TextView detailMusicLabel, TextView detailName, ImageView detailOwned,
      TextView detailOwnedText, TextView detailPage, TextView detailPaint,
      TextView detailPaintLabel, ImageView levelUpButton, TextView detailScoreDefault,
      TextView detailScoreDefaultLabel, TextView detailScoreMax, TextView detailScoreMaxLabel,
      TextView detailScoreUp, TextView detailScoreUpLabel, TextView detailSeries,
      TextView detailSkillActivate, TextView detailSkillActivateLabel, TextView detailSkillBomb,
      TextView detailSkillBombLabel, TextView detailSkillName, TextView detailSkillEffect1,
      TextView detailSkillEffect2, TextView detailSkillEffect3, TextView detailSkillEffect4,
      TextView detailSkillEffect5, TextView detailSkillEffect6, TextView detailSkillEffectLabel,
      TextView detailSkillEffectLabel1, TextView detailSkillEffectLabel2,
      TextView detailSkillEffectLabel3, TextView detailSkillEffectLabel4,
      TextView detailSkillEffectLabel5, TextView detailSkillEffectLabel6,
      TextView detailSkillLabel, LinearProgressIndicator detailSkillProgress,
      TextView detailSkillLevel, TextView detailSkillPercent, TextView detailSkillStop,
      TextView detailSkillStopLabel, TextView detailSkillType, TextView detailSkillTypeLabel,
      TextView detailSkillUpLabel, TextView detailVoice, TextView detailVoiceLabel,
      ImageView divider1, ImageView divider2, ImageView divider3, ImageView divider4,
      View dividerDashedHorizontal, View dividerDashedVertical1, View dividerDashedVertical2,
      View dividerDashedVertical3, View dividerDashedVertical4, View dividerDashedVertical5,
      TextView fiveSix, TextView fiveSixLabel, TextView fourFive, TextView fourFiveLabel,
      ImageView iconMusic, ImageView iconPaint, ImageView iconVoice, TextView onceLabel,
      TextView oneTwo, TextView oneTwoLabel, TextView score, TextView skillSum,
      TextView sumLabel, TextView threeFour, TextView threeFourLabel, TextView twoThree,
      TextView twoThreeLabel) {
    // localFieldCount goes straight to ViewDataBinding, which sizes its observable slots by it;
    // any slot id the implementing binding registers must stay below it.
    super(component, root, localFieldCount);
    this.detailBox = detailBox;
    this.detailExcelsData = detailExcelsData;
    this.detailImage = detailImage;
    this.levelDownButton = levelDownButton;
    this.detailMotifData = detailMotifData;
    this.detailMusic = detailMusic;
    this.detailName = detailName;
    this.detailOwned = detailOwned;
    this.detailOwnedText = detailOwnedText;
    this.detailPage = detailPage;
    this.detailPaint = detailPaint;
    this.levelUpButton = levelUpButton;
    this.detailScoreDefault = detailScoreDefault;
    this.detailScoreMax = detailScoreMax;
    this.detailScoreUp = detailScoreUp;
    this.detailSeries = detailSeries;
    this.detailSkillActivate = detailSkillActivate;
    this.detailSkillBomb = detailSkillBomb;
    this.detailSkillName = detailSkillName;
    this.detailSkillEffect1 = detailSkillEffect1;
    this.detailSkillEffect2 = detailSkillEffect2;
    this.detailSkillEffect3 = detailSkillEffect3;
    this.detailSkillEffect4 = detailSkillEffect4;
    this.detailSkillEffect5 = detailSkillEffect5;
    this.detailSkillEffect6 = detailSkillEffect6;
    this.detailSkillProgress = detailSkillProgress;
    this.detailSkillLevel = detailSkillLevel;
    this.detailSkillPercent = detailSkillPercent;
    this.detailSkillStop = detailSkillStop;
    this.detailSkillType = detailSkillType;
    this.detailVoice = detailVoice;
    this.dividerDashedHorizontal = dividerDashedHorizontal;
    this.dividerDashedVertical1 = dividerDashedVertical1;
    this.dividerDashedVertical2 = dividerDashedVertical2;
    this.dividerDashedVertical3 = dividerDashedVertical3;
    this.dividerDashedVertical4 = dividerDashedVertical4;
    this.dividerDashedVertical5 = dividerDashedVertical5;
    this.fiveSix = fiveSix;
    this.fourFive = fourFive;
    this.iconMusic = iconMusic;
    this.iconPaint = iconPaint;
    this.iconVoice = iconVoice;
    this.onceLabel = onceLabel;
    this.oneTwo = oneTwo;
    this.skillSum = skillSum;
    this.threeFour = threeFour;
    this.twoThree = twoThree;
  }

  /**
   * Unlike a direct write to viewModel, this method is the one place where an implementation can
   * mark the binding dirty and request a rebind.
   */
  public abstract void setViewModel(TsumuViewModel viewModel);

}
