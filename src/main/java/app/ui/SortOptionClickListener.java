/*
 * Click handler for one sort option. It maps a fixed index to a Sort constant, stores that
 * constant's name through setSort, and then reapplies sorting through the adapter's view model.
 * Each branch runs the same two steps and differs only in the constant.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelrotia.tsumutsumu.model.Sort;
import com.pelrotia.tsumutsumu.ui.dialog.DisplayDialog;

import com.pelrotia.tsumutsumu.ui.adapter.MainAdapter;
import app.data.LatestTimestampStore;

public final class SortOptionClickListener implements View.OnClickListener {
    /**
     * 0 means RELEASE, 1 NAME and 2 SERIES. Any other value, negative included, means MAX_SCORE.
     */
    public final int sortIndex;
    public final LatestTimestampStore setting;
    public final MainAdapter adapter;
    public final FragmentActivity activity;

    public SortOptionClickListener(LatestTimestampStore setting, MainAdapter adapter, FragmentActivity activity, int sortIndex) {
        this.sortIndex = sortIndex;
        this.setting = setting;
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (sortIndex) {
            case 0:
                // The enum name is stored as text, here "RELEASE".
                setting.setSort(Sort.RELEASE.name());

                // The sort is reapplied after setSort, so it runs on the newly stored choice.
                adapter.viewModel.applySort(activity, false);
                return;
            case 1:
                setting.setSort(Sort.NAME.name());

                adapter.viewModel.applySort(activity, false);
                return;
            case 2:
                setting.setSort(Sort.SERIES.name());

                adapter.viewModel.applySort(activity, false);
                return;
            // Covers index 3 and any other unmatched index.
            default:
                setting.setSort(Sort.MAX_SCORE.name());

                adapter.viewModel.applySort(activity, false);
                return;
        }
    }
}
