package app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.pelrotia.tsumutsumu.ui.dialog.SearchDialog;

import app.binding.SearchFormViews;

/**
 * Same toggle as SearchPanelToggleListener, but it acts on motifGroup instead of excelsGroup.
 */
public final class SearchPanelToggleAltListener implements View.OnClickListener {
    public final SearchFormViews panel;
    public final SearchDialog dialog;

    public SearchPanelToggleAltListener(SearchFormViews panel, SearchDialog dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ViewGroup container = panel.motifGroup;
        // The container's current animation is cleared before the visibility check decides the
        // direction.
        container.clearAnimation();
        // Only a visible section collapses. INVISIBLE or GONE expands it.
        if (container.getVisibility() == View.VISIBLE) {
            SearchDialog.collapse(dialog, container);
        } else {
            SearchDialog.expand(dialog, container);
        }
    }
}
