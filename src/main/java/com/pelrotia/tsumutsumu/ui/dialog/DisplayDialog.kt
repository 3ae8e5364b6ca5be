/*
 * Builds a full-screen dialog that changes how the main list is shown and ordered. onCreateDialog
 * inflates the layout by hand and checks each required child view, failing at once if one is
 * missing. It then packs those views into a DialogDisplayBinding and attaches click listeners.
 * Those listeners share the same LatestTimestampStore, the activity's MainAdapter, the activity
 * and, for the filter and order toggles, this dialog and its binding. The two check icons start
 * from the store's current flags, and updateCheckIcon keeps each icon's image and accessibility
 * text in step.
 */
package com.pelrotia.tsumutsumu.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.pelrotia.tsumutsumu.MyApp
import com.pelrotia.tsumutsumu.R
import com.pelrotia.tsumutsumu.ui.activity.MainActivity
import app.ui.DialogClickListener
import app.ui.DialogClickListener2
import app.ui.FilterClickListener
import app.ui.OrderToggleListener
import app.ui.SortOptionClickListener
import app.data.LatestTimestampStore
import com.pelrotia.tsumutsumu.databinding.DialogDisplayBinding
import com.pelrotia.tsumutsumu.ui.adapter.MainAdapter

class DisplayDialog : DialogFragment() {
    /**
     * Assigned in onCreateDialog and cleared in onDestroyView. Listeners that received it keep
     * their own reference.
     */
    private var binding: DialogDisplayBinding? = null

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Each time the dialog resumes, the host is asked to run showInterstitialAdRandomly. The cast
     * means the host activity must be a MainActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).showInterstitialAdRandomly()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val application = requireActivity().application as MyApp
        val context = requireContext()
        val dialog = Dialog(context)
        val activity = requireActivity()
        // The activity must be showing a recyclerView whose adapter is a MainAdapter. If the view
        // is missing, the null cast throws.
        val adapter =
            activity.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as MainAdapter
        // One store instance is shared by every listener below, so they all read and write the
        // same state.
        val store = LatestTimestampStore(requireContext(), null)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Inflated without a parent, and given to the dialog only at the end through
        // setContentView.
        val root = layoutInflater.inflate(R.layout.dialog_display, null, false)
        // レイアウトに必要なビューが見つからない場合の例外
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(id)
        )
        // Each lookup throws an exception naming the missing view's resource, so a layout mismatch
        // fails here rather than later.
        val dialogCheckBox = ViewBindings.findChildViewById<ImageView>(root, R.id.checkbox)
            ?: throw missingView(R.id.checkbox)
        val dialogCheckBoxText = ViewBindings.findChildViewById<TextView>(root, R.id.checkboxText)
            ?: throw missingView(R.id.checkboxText)
        val dialogBackground = ViewBindings.findChildViewById<ImageView>(root, R.id.dialog_background)
            ?: throw missingView(R.id.dialog_background)
        val dialogClose = ViewBindings.findChildViewById<ImageView>(root, R.id.dialog_close)
            ?: throw missingView(R.id.dialog_close)
        val displayGridButton = ViewBindings.findChildViewById<Button>(root, R.id.display_grid_button)
            ?: throw missingView(R.id.display_grid_button)
        val displayListButton = ViewBindings.findChildViewById<Button>(root, R.id.display_list_button)
            ?: throw missingView(R.id.display_list_button)
        val displayNameButton = ViewBindings.findChildViewById<Button>(root, R.id.display_name_button)
            ?: throw missingView(R.id.display_name_button)
        val displayReleaseButton = ViewBindings.findChildViewById<Button>(root, R.id.display_release_button)
            ?: throw missingView(R.id.display_release_button)
        val displayScoreButton = ViewBindings.findChildViewById<Button>(root, R.id.display_score_button)
            ?: throw missingView(R.id.display_score_button)
        val displaySeriesButton = ViewBindings.findChildViewById<Button>(root, R.id.display_series_button)
            ?: throw missingView(R.id.display_series_button)
        val displaySort = ViewBindings.findChildViewById<TextView>(root, R.id.display_sort)
            ?: throw missingView(R.id.display_sort)
        val displayText = ViewBindings.findChildViewById<TextView>(root, R.id.display_text)
            ?: throw missingView(R.id.display_text)
        val guideline = ViewBindings.findChildViewById<Guideline>(root, R.id.guideline)
            ?: throw missingView(R.id.guideline)
        val ownedCheckBox = ViewBindings.findChildViewById<ImageView>(root, R.id.ownedCheckbox)
            ?: throw missingView(R.id.ownedCheckbox)
        val ownedCheckBoxText = ViewBindings.findChildViewById<TextView>(root, R.id.ownedCheckboxText)
            ?: throw missingView(R.id.ownedCheckboxText)
        // The argument order must match DialogDisplayBinding's constructor, with the root cast to
        // ConstraintLayout.
        binding = DialogDisplayBinding(
            root as ConstraintLayout,
            dialogCheckBox,
            dialogCheckBoxText,
            dialogBackground,
            dialogClose,
            displayGridButton,
            displayListButton,
            displayNameButton,
            displayReleaseButton,
            displayScoreButton,
            displaySeriesButton,
            displaySort,
            displayText,
            guideline,
            ownedCheckBox,
            ownedCheckBoxText
        )

        // 一覧表の表示方法をリストにするボタン
        displayListButton.setOnClickListener(
            DialogClickListener2(activity)
        )
        // 一覧表の表示方法をグリッドにするボタン
        displayGridButton.setOnClickListener(
            DialogClickListener(activity)
        )
        // 一覧表を発売日順に並べ替えるボタン
        displayReleaseButton.setOnClickListener(
            SortOptionClickListener(store, adapter, activity, 0)
        )
        // 一覧表を名前順に並べ替えるボタン
        displayNameButton.setOnClickListener(
            SortOptionClickListener(store, adapter, activity, 1)
        )
        // 一覧表をシリーズ順に並べ替えるボタン
        displaySeriesButton.setOnClickListener(
            SortOptionClickListener(store, adapter, activity, 2)
        )
        // 一覧表をスコア順に並べ替えるボタン
        displayScoreButton.setOnClickListener(
            SortOptionClickListener(store, adapter, activity, 3)
        )

        // 所持しているツムのみ一覧表に表示するチェック状態を反映する
        updateCheckIcon(ownedCheckBox, store.isOwnedOnly())
        // The icon and its label share one listener, so tapping either has the same effect.
        val ownedClickListener =
            FilterClickListener(store, this, adapter, activity, application, binding!!)
        // 所持しているツムのみ一覧表に表示するボタン
        ownedCheckBox.setOnClickListener(ownedClickListener)
        ownedCheckBoxText.setOnClickListener(ownedClickListener)

        // 並び順のチェック状態を反映する
        updateCheckIcon(dialogCheckBox, store.isDescending())
        // 並び順のチェックボタン
        val clickListener =
            OrderToggleListener(store, adapter, activity, this, binding!!)
        // Both order controls share this listener. It gets the dialog and the binding as well as
        // the store and adapter.
        dialogCheckBox.setOnClickListener(clickListener)
        dialogCheckBoxText.setOnClickListener(clickListener)

        // 表示の変更のダイアログを消すボタン
        dialogClose.setOnClickListener(DialogClickListener2(dialog))

        dialog.setContentView(root)
        // The window background is made transparent and the window is stretched to fill the
        // screen, so only the layout's own views are drawn.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    /**
     * When isChecked is true, the icon shows img_check_on and its content description reads the
     * check_on string. When false, it uses img_check_off and check_off. The method is public, and
     * this dialog instance is passed to both toggle listeners.
     */
    fun updateCheckIcon(checkBox: ImageView, isChecked: Boolean) {
        val description = if (isChecked) {
            checkBox.setImageResource(R.mipmap.img_check_on)
            getString(R.string.check_on)
        } else {
            checkBox.setImageResource(R.mipmap.img_check_off)
            getString(R.string.check_off)
        }
        checkBox.contentDescription = description
    }
}
