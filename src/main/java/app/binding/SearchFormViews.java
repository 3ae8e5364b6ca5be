package app.binding;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds final references to the search form's views, each set once in the constructor.
 */
public final class SearchFormViews {

  public final ConstraintLayout rootView;
  public final Button addButton;
  public final AutoCompleteTextView nameField;
  public final Button confirmButton;
  public final AutoCompleteTextView typeField;
  public final ChipGroup tagGroup;
  public final TextView titleLabel;
  public final AutoCompleteTextView sortField;
  public final ChipGroup filterGroup;
  public final TextView countLabel;
  public final TextInputEditText searchInput;
  public final AutoCompleteTextView genreField;
  public final AutoCompleteTextView sourceField;

  /**
   * Arguments bind by position only. Five parameters share AutoCompleteTextView, so a swapped pair
   * still compiles and wires the wrong field. The six TextInputLayout wrappers are accepted, but
   * no field keeps them.
   */
  public SearchFormViews(ConstraintLayout rootView,
      Button addButton,
      TextInputLayout nameFieldLayout,
      AutoCompleteTextView nameField,
      Button confirmButton,
      TextInputLayout typeFieldLayout,
      AutoCompleteTextView typeField,
      ChipGroup tagGroup,
      TextView titleLabel,
      TextInputLayout sortFieldLayout, AutoCompleteTextView sortField, ChipGroup filterGroup,
      TextView countLabel, TextInputEditText searchInput,
      TextInputLayout searchInputLayout, TextInputLayout genreFieldLayout,
      AutoCompleteTextView genreField, TextInputLayout sourceFieldLayout,
      AutoCompleteTextView sourceField) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.nameField = nameField;
    this.confirmButton = confirmButton;
    this.typeField = typeField;
    this.tagGroup = tagGroup;
    this.titleLabel = titleLabel;
    this.sortField = sortField;
    this.filterGroup = filterGroup;
    this.countLabel = countLabel;
    this.searchInput = searchInput;
    this.genreField = genreField;
    this.sourceField = sourceField;
  }

}
