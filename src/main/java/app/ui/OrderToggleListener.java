package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.pelrotia.tsumutsumu.ui.dialog.DisplayDialog;

import app.adapter.MainAdapter;
import app.internal.DialogDisplayBinding;
import app.internal.KotlinIntrinsics;
import app.search.SearchViewModel;
import app.settings.LatestTimestampStore;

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
        KotlinIntrinsics.checkNotNullParameter(setting, "$setting");
        KotlinIntrinsics.checkNotNullParameter(adapter, "$adapter");
        KotlinIntrinsics.checkNotNullParameter(activity, "$activity");
        KotlinIntrinsics.checkNotNullParameter(dialog, "this$0");
        KotlinIntrinsics.checkNotNullParameter(binding, "$this_apply");

        // The new value is the opposite of the current one, so each tap alternates the state.
        boolean newSortState = !setting.isOrderEnabled();
        // The cache and the preferences are both written under the same "ORDER" key. Changing one
        // key without the other would let them drift apart. apply() writes the preferences
        // asynchronously.
        setting.cache.put("ORDER", newSortState);
        setting.prefs.edit().putBoolean("ORDER", newSortState).apply();

        SearchViewModel viewModel = adapter.viewModel;
        int defaultFlag = DisplayDialog.DEFAULT_FLAG;
        SearchViewModel.applySortDefault$default(viewModel, activity, false, 2);

        // The icon is set from isOrderEnabled() read after the write, rather than from
        // newSortState.
        ImageView toggleIcon = (ImageView) binding.checkbox;
        KotlinIntrinsics.checkNotNullExpressionValue(toggleIcon, "checkbox");
        dialog.updateCheckIcon(toggleIcon, setting.isOrderEnabled());
    }
}
