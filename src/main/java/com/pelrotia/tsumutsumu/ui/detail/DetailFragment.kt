/*
 * Shows one item's detail screen. The item is picked from the application's loaded list by the
 * navigation argument num, logged to Firebase Analytics, handed to the view model, and laid out
 * with chip rows for its motif and excels values. onCreateView inflates the data-bound layout and
 * postpones the shared-element enter transition, and onViewCreated fills the views and then
 * releases that transition. The binding exists only between onCreateView and onDestroyView, so
 * each binding!! access must fall inside that window.
 */
package com.pelrotia.tsumutsumu.ui.detail

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.binding.ChipLabelBindingBase
import app.binding.ItemDetailBindingBase
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelrotia.tsumutsumu.MyApp
import com.pelrotia.tsumutsumu.R
import com.pelrotia.tsumutsumu.ui.activity.MainActivity
import app.data.DetailCallback
import app.fragments.DetailFragmentArgs
import app.fragments.StringLengthComparator
import app.fragments.StringLengthComparatorAlt
import app.fragments.TsumuViewModel

class DetailFragment : Fragment() {
    /**
     * Set to null in onDestroyView so the fragment holds no views after its view is gone.
     */
    private var binding: ItemDetailBindingBase? = null
    /**
     * Scoped to this fragment, so the same instance survives a configuration change.
     */
    private val viewModel by viewModels<TsumuViewModel>()
    private val navArgs: DetailFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The same transition is used both entering and returning, so the shared image animates
        // the same way in each direction.
        val animation = TransitionInflater.from(context).inflateTransition(
            R.transition.image_transition
        )
        sharedElementEnterTransition = animation
        sharedElementReturnTransition = animation

        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_detail, container, false
        )
        binding!!.lifecycleOwner = this
        binding!!.viewModel = viewModel
        // The postponed transition is only released by the doOnPreDraw call in onViewCreated, so
        // that call must stay.
        postponeEnterTransition()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).showInterstitialAdRandomly()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 選択したアイテムのデータを取得する
        val application = requireActivity().application as MyApp
        val position = navArgs.num
        // num is used as a list index, so a value outside the list's range throws here. For
        // example, num 12 yields the thirteenth item.
        val data = application.loadTsumuData()[position]

        // 表示したデータをFirebase Analyticsに送信する
        val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        // With data.num 12, ITEM_ID is sent as the string "12", next to the item's name.
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "open_detail")
            putString(FirebaseAnalytics.Param.ITEM_ID, data.num.toString())
            putString(FirebaseAnalytics.Param.ITEM_NAME, data.name)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)

        // Set before the observer is attached below, so the observer receives this value once it
        // becomes active.
        viewModel.ownedData.value = application.loadTsumuData()[position]

        // Items whose num is 1 show the owned icon at 60% opacity.
        if (data.num == 1) {
            binding!!.detailOwned.alpha = 0.6f
        }

        // Clears the container so it holds only the chips added below.
        binding!!.detailMotifData.removeAllViews()
        for (motif in data.motif.sortedWith(StringLengthComparator<String>())) {
            // Inflated without a parent, so the container's default layout params apply when it is
            // added.
            val chip = DataBindingUtil.inflate<ChipLabelBindingBase>(
                LayoutInflater.from(requireContext()), R.layout.chip_item, null, false
            )
            chip.setText(motif)
            binding!!.detailMotifData.addView(chip.root)
        }

        binding!!.detailExcelsData.removeAllViews()
        for (tag in data.excels.sortedWith(StringLengthComparatorAlt<String>())) {
            val chip = DataBindingUtil.inflate<ChipLabelBindingBase>(
                LayoutInflater.from(requireContext()), R.layout.chip_item, null, false
            )
            chip.setText(tag)
            binding!!.detailExcelsData.addView(chip.root)
        }

        binding!!.detailImage.doOnPreDraw { startPostponedEnterTransition() }
        val detailCallback = DetailCallback(this@DetailFragment, application)
        // Bound to viewLifecycleOwner, so the observer is removed when this view is destroyed.
        viewModel.ownedData.observe(viewLifecycleOwner, detailCallback)
    }
}
