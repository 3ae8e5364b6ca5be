/*
 * Bundles the views of a search form: one text input, five dropdown fields, two chip groups with
 * their labels, and reset and confirm buttons. It only holds references, with no logic and no
 * state of its own.
 */
package app.binding;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SearchFormViews {

  public final ConstraintLayout rootView;
  public final Button resetButton;
  public final AutoCompleteTextView boxField;
  public final Button confirmButton;
  public final AutoCompleteTextView colorField;
  public final ChipGroup excelsGroup;
  public final TextView excelsLabel;
  public final AutoCompleteTextView initialField;
  public final ChipGroup motifGroup;
  public final TextView motifLabel;
  public final TextInputEditText searchInput;
  public final AutoCompleteTextView seriesField;
  public final AutoCompleteTextView skillField;

  /**
   * Arguments bind by position. Each dropdown comes right after its TextInputLayout, while
   * searchInput comes before its layout. None of the six layouts is stored. Swapping the two
   * Buttons or two AutoCompleteTextViews still compiles and silently mixes up the fields.
   */
  public SearchFormViews(ConstraintLayout rootView,
      Button resetButton,
      TextInputLayout boxFieldLayout,
      AutoCompleteTextView boxField,
      Button confirmButton,
      TextInputLayout colorFieldLayout,
      AutoCompleteTextView colorField,
      ChipGroup excelsGroup,
      TextView excelsLabel,
      TextInputLayout initialFieldLayout, AutoCompleteTextView initialField, ChipGroup motifGroup,
      TextView motifLabel, TextInputEditText searchInput,
      TextInputLayout searchInputLayout, TextInputLayout seriesFieldLayout,
      AutoCompleteTextView seriesField, TextInputLayout skillFieldLayout,
      AutoCompleteTextView skillField) {
    this.rootView = rootView;
    this.resetButton = resetButton;
    this.boxField = boxField;
    this.confirmButton = confirmButton;
    this.colorField = colorField;
    this.excelsGroup = excelsGroup;
    this.excelsLabel = excelsLabel;
    this.initialField = initialField;
    this.motifGroup = motifGroup;
    this.motifLabel = motifLabel;
    this.searchInput = searchInput;
    this.seriesField = seriesField;
    this.skillField = skillField;
  }

}
