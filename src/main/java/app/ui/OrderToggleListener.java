/*
 * Click handler that flips the stored sort direction. It reads the current direction, writes the
 * opposite to both the in-memory cache and the preferences under "ORDER", reapplies the sort, then
 * redraws the checkbox icon. For example, if isDescending() is true, false is stored.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelrotia.tsumutsumu.ui.dialog.DisplayDialog;

import com.pelrotia.tsumutsumu.ui.adapter.MainAdapter;
import com.pelrotia.tsumutsumu.databinding.DialogDisplayBinding;
import app.data.LatestTimestampStore;

public final class OrderToggleListener implements View.OnClickListener {
    public final LatestTimestampStore setting;
    public final MainAdapter adapter;
    public final FragmentActivity activity;
    public final DisplayDialog dialog;
    public final DialogDisplayBinding binding;

    public OrderToggleListener(LatestTimestampStore setting, MainAdapter adapter, FragmentActivity activity, DisplayDialog dialog, DialogDisplayBinding binding) {
        this.setting = setting;
        this.adapter = adapter;
        this.activity = activity;
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    public final void onClick(View v) {
        boolean newSortState = !setting.isDescending();
        // The cache and the preferences are written with the same key and value so they stay in
        // step. apply() saves the preferences without waiting for disk.
        setting.cache.put("ORDER", newSortState);
        setting.prefs.edit().putBoolean("ORDER", newSortState).apply();

        // This runs only after both writes, with the same false flag the sort options pass.
        adapter.viewModel.applySort(activity, false);

        // The icon is set from isDescending() read after the write, rather than from
        // newSortState.
        dialog.updateCheckIcon(binding.checkbox, setting.isDescending());
    }
}
