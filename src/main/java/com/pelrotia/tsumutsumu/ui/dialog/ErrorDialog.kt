/*
 * Shows a full-screen error dialog whose message comes from a navigation argument. onCreateDialog
 * inflates the layout, checks that each required view exists, and builds a DialogErrorBinding. It
 * then swaps in the message when one is given and attaches the close listener. Each resume also
 * calls the host MainActivity's showInterstitialAdRandomly.
 */
package com.pelrotia.tsumutsumu.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.callback.DialogErrorBinding
import com.pelrotia.tsumutsumu.R
import com.pelrotia.tsumutsumu.ui.activity.MainActivity
import app.ui.DialogClickListener
import app.ui.ErrorDialogArgs

class ErrorDialog : DialogFragment() {
    /**
     * Built in onCreateDialog and released in onDestroyView.
     */
    private var binding: DialogErrorBinding? = null
    private val navArgs: ErrorDialogArgs by navArgs()

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).showInterstitialAdRandomly()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        // May be null, in which case the layout's default texts are shown unchanged.
        val message = navArgs.message

        // ダイアログのタイトルバーを消す
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val root = layoutInflater.inflate(R.layout.dialog_error, null, false)
        // レイアウトに必要なビューが見つからない場合の例外
        fun missingView(viewId: Int) = NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(viewId)
        )
        // Each lookup throws an exception naming the missing view's resource ID, so an incomplete
        // layout fails before the dialog is shown.
        val errorBackground = ViewBindings.findChildViewById<ImageView>(root, R.id.error_background)
            ?: throw missingView(R.id.error_background)
        val errorClose = ViewBindings.findChildViewById<ImageView>(root, R.id.error_close)
            ?: throw missingView(R.id.error_close)
        val errorDivider1 = ViewBindings.findChildViewById<ImageView>(root, R.id.error_divider1)
            ?: throw missingView(R.id.error_divider1)
        val errorDivider2 = ViewBindings.findChildViewById<ImageView>(root, R.id.error_divider2)
            ?: throw missingView(R.id.error_divider2)
        val errorMessage = ViewBindings.findChildViewById<TextView>(root, R.id.error_message)
            ?: throw missingView(R.id.error_message)
        val errorText = ViewBindings.findChildViewById<TextView>(root, R.id.error_text)
            ?: throw missingView(R.id.error_text)
        // The argument order must match DialogErrorBinding's constructor.
        binding = DialogErrorBinding(
            root as ConstraintLayout,
            errorBackground,
            errorClose,
            errorDivider1,
            errorDivider2,
            errorMessage,
            errorText
        )

        if (message != null) {
            // GONE also removes the view's space from the layout, so the custom message takes its
            // place.
            binding!!.errorText.visibility = View.GONE
            binding!!.errorMessage.text = message
        }

        // The listener receives the dialog it acts on.
        binding!!.errorClose.setOnClickListener(DialogClickListener(dialog))

        // rootView is the same inflated root, now reached through the binding.
        dialog.setContentView(binding!!.rootView)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }
}
