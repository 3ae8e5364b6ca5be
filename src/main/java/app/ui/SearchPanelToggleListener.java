package app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.pelrotia.tsumutsumu.ui.dialog.SearchDialog;

import app.binding.SearchFormViews;
import kotlin.jvm.internal.Intrinsics;

/**
 * Toggles the excelsGroup section of the search form: it collapses the section when visible and
 * expands it otherwise.
 */
public final class SearchPanelToggleListener implements View.OnClickListener {
    public final SearchFormViews panel;
    public final SearchDialog dialog;

    public SearchPanelToggleListener(SearchFormViews searchFormViews, SearchDialog searchDialog) {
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

        ViewGroup container = panel.excelsGroup;
        // Any running animation on the container is cleared before its visibility is read.
        container.clearAnimation();
        // 0 is View.VISIBLE. Both INVISIBLE and GONE lead to expand.
        if (container.getVisibility() == 0) {
            SearchDialog.collapse(dialog, container);
        } else {
            SearchDialog.expand(dialog, container);
        }
    }
}
