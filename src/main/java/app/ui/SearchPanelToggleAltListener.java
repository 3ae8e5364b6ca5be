package app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.pelrotia.tsumutsumu.ui.dialog.SearchDialog;

import app.binding.SearchFormViews;
import kotlin.jvm.internal.Intrinsics;

/**
 * Same toggle as SearchPanelToggleListener, but it acts on motifGroup instead of excelsGroup.
 */
public final class SearchPanelToggleAltListener implements View.OnClickListener {
    public final SearchFormViews panel;
    public final SearchDialog dialog;

    public SearchPanelToggleAltListener(SearchFormViews searchFormViews, SearchDialog searchDialog) {
        this.panel = searchFormViews;
        this.dialog = searchDialog;
    }

    @Override
    public final void onClick(View v) {
        SearchFormViews panel = this.panel;
        SearchDialog dialog = this.dialog;
        int defaultFlag = SearchDialog.ZERO_VALUE;
        Intrinsics.checkNotNullParameter(panel, "$this_apply");
        Intrinsics.checkNotNullParameter(dialog, "this$0");

        ViewGroup container = panel.motifGroup;
        // The container's current animation is cleared before the visibility check decides the
        // direction.
        container.clearAnimation();
        // 0 is View.VISIBLE, so only a visible section collapses. INVISIBLE or GONE expands it.
        if (container.getVisibility() == 0) {
            SearchDialog.collapse(dialog, container);
        } else {
            SearchDialog.expand(dialog, container);
        }
    }
}
