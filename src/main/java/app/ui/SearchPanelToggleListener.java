package app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.pelrotia.tsumutsumu.ui.dialog.SearchDialog;

import app.binding.SearchFormViews;

/**
 * Toggles the excelsGroup section of the search form: it collapses the section when visible and
 * expands it otherwise.
 */
public final class SearchPanelToggleListener implements View.OnClickListener {
    public final SearchFormViews panel;
    public final SearchDialog dialog;

    public SearchPanelToggleListener(SearchFormViews panel, SearchDialog dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ViewGroup container = panel.excelsGroup;
        // Any running animation on the container is cleared before its visibility is read.
        container.clearAnimation();
        // Both INVISIBLE and GONE lead to expand.
        if (container.getVisibility() == View.VISIBLE) {
            SearchDialog.collapse(dialog, container);
        } else {
            SearchDialog.expand(dialog, container);
        }
    }
}
