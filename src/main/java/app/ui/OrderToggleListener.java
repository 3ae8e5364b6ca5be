package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.pelrotia.tsumutsumu.ui.dialog.DisplayDialog;

import com.pelrotia.tsumutsumu.ui.adapter.MainAdapter;
import com.pelrotia.tsumutsumu.databinding.DialogDisplayBinding;
import app.search.SearchViewModel;
import app.data.LatestTimestampStore;
import kotlin.jvm.internal.Intrinsics;

/**
 * Flips the "ORDER" setting, asks the view model to reapply the sort, and redraws the dialog's
 * checkbox icon to match.
 */
public final class OrderToggleListener implements View.OnClickListener {
    public final LatestTimestampStore setting;
    public final MainAdapter adapter;
    public final FragmentActivity activity;
    public final DisplayDialog dialog;
    public final DialogDisplayBinding binding;

    public OrderToggleListener(LatestTimestampStore latestTimestampStore, MainAdapter mainAdapterVar, FragmentActivity fragmentActivity, DisplayDialog displayDialogVar, DialogDisplayBinding dialogDisplayBindingVar) {
        this.setting = latestTimestampStore;
        this.adapter = mainAdapterVar;
        this.activity = fragmentActivity;
        this.dialog = displayDialogVar;
        this.binding = dialogDisplayBindingVar;
    }

    @Override
    public final void onClick(View v) {
        LatestTimestampStore setting = this.setting;
        MainAdapter adapter = this.adapter;
        FragmentActivity activity = this.activity;
        DisplayDialog dialog = this.dialog;
        DialogDisplayBinding binding = this.binding;
        Intrinsics.checkNotNullParameter(setting, "$setting");
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$this_apply");

        // The new value is the opposite of the current one, so each tap alternates the state.
        boolean newSortState = !setting.isDescending();
        // The cache and the preferences are both written under the same "ORDER" key. Changing one
        // key without the other would let them drift apart. apply() writes the preferences
        // asynchronously.
        setting.cache.put("ORDER", newSortState);
        setting.prefs.edit().putBoolean("ORDER", newSortState).apply();

        SearchViewModel viewModel = adapter.viewModel;
        viewModel.applySort(activity, false);

        // The icon is set from isOrderEnabled() read after the write, rather than from
        // newSortState.
        ImageView toggleIcon = (ImageView) binding.checkbox;
        Intrinsics.checkNotNullExpressionValue(toggleIcon, "checkbox");
        dialog.updateCheckIcon(toggleIcon, setting.isDescending());
    }
}
