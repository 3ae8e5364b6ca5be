/*
 * One click listener type covers three targets, chosen by the constructor overload used. Each
 * constructor stores a kind code with its target, and onClick casts the target back according to
 * that code.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelrotia.tsumutsumu.model.Layout;
import com.pelrotia.tsumutsumu.ui.dialog.DisplayDialog;
import com.pelrotia.tsumutsumu.ui.dialog.ErrorDialog;
import com.pelrotia.tsumutsumu.ui.dialog.RewardDialog;

import app.util.LayoutHelper;

/**
 * One listener serving three targets. The constructor chosen sets kind, and onClick acts on it: 0
 * applies the grid layout to the activity, 1 dismisses the dialog, and 2 dismisses the
 * RewardDialog.
 */
public final class DialogClickListener implements View.OnClickListener {
    /**
     * Only the constructors set this, to 0, 1 or 2. It must match the real type of target, or the
     * cast in onClick fails.
     */
    public final int kind;
    public final Object target;

    /**
     * Overload resolution uses the argument's static type at the call site, so the declared type
     * of the reference passed in picks the kind.
     */
    public DialogClickListener(FragmentActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public DialogClickListener(Dialog dialog) {
        this.kind = 1;
        this.target = dialog;
    }

    public DialogClickListener(RewardDialog dialog) {
        this.kind = 2;
        this.target = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                FragmentActivity activity = (FragmentActivity) this.target;
                LayoutHelper.Companion.setLayout(activity, Layout.GRID);
                return;
            case 1:
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return;
            // Catches kind 2 and any other value other than 0 and 1.
            default:
                RewardDialog rewardDialog = (RewardDialog) this.target;
                rewardDialog.dismiss();
                return;
        }
    }
}
