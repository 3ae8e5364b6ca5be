package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelrotia.tsumutsumu.model.Sort;
import com.pelrotia.tsumutsumu.ui.dialog.DisplayDialog;

import com.pelrotia.tsumutsumu.ui.adapter.MainAdapter;
import app.search.SearchViewModel;
import app.data.LatestTimestampStore;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for one option in the sort list. sortIndex selects the order: 0 is RELEASE, 1 is
 * NAME, 2 is SERIES, and any other value is MAX_SCORE. The four branches differ only in that
 * constant.
 */
public final class SortOptionClickListener implements View.OnClickListener {
    public final int sortIndex;
    public final LatestTimestampStore setting;
    public final MainAdapter adapter;
    public final FragmentActivity activity;

    public SortOptionClickListener(LatestTimestampStore latestTimestampStore, MainAdapter mainAdapterVar, FragmentActivity fragmentActivity, int i) {
        this.sortIndex = i;
        this.setting = latestTimestampStore;
        this.adapter = mainAdapterVar;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (sortIndex) {
            case 0:
                LatestTimestampStore setting = this.setting;
                MainAdapter adapter = this.adapter;
                FragmentActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(setting, "$setting");
                Intrinsics.checkNotNullParameter(adapter, "$adapter");
                Intrinsics.checkNotNullParameter(activity, "$activity");

                // The setting receives the enum constant's name rather than its ordinal, so
                // renaming a Sort constant changes the string that is stored.
                setting.setSort(Sort.RELEASE.name());

                // The new sort is saved first. The view model is asked to reapply the sort only
                // after the choice is stored.
                SearchViewModel viewModel = adapter.viewModel;
                viewModel.applySort(activity, false);
                return;
            case 1:
                LatestTimestampStore setting2 = this.setting;
                MainAdapter adapter2 = this.adapter;
                FragmentActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(setting2, "$setting");
                Intrinsics.checkNotNullParameter(adapter2, "$adapter");
                Intrinsics.checkNotNullParameter(activity2, "$activity");

                setting2.setSort(Sort.NAME.name());

                SearchViewModel viewModel2 = adapter2.viewModel;
                viewModel2.applySort(activity2, false);
                return;
            case 2:
                LatestTimestampStore setting3 = this.setting;
                MainAdapter adapter3 = this.adapter;
                FragmentActivity activity3 = this.activity;
                Intrinsics.checkNotNullParameter(setting3, "$setting");
                Intrinsics.checkNotNullParameter(adapter3, "$adapter");
                Intrinsics.checkNotNullParameter(activity3, "$activity");

                setting3.setSort(Sort.SERIES.name());

                SearchViewModel viewModel3 = adapter3.viewModel;
                viewModel3.applySort(activity3, false);
                return;
            // Any sortIndex outside 0 to 2, including a negative one, falls through to MAX_SCORE.
            // Adding a new option therefore needs its own case above this one.
            default:
                LatestTimestampStore setting4 = this.setting;
                MainAdapter adapter4 = this.adapter;
                FragmentActivity activity4 = this.activity;
                Intrinsics.checkNotNullParameter(setting4, "$setting");
                Intrinsics.checkNotNullParameter(adapter4, "$adapter");
                Intrinsics.checkNotNullParameter(activity4, "$activity");

                setting4.setSort(Sort.MAX_SCORE.name());

                SearchViewModel viewModel4 = adapter4.viewModel;
                viewModel4.applySort(activity4, false);
                return;
        }
    }
}
