/*
 * Drives the list screen. It inflates a data-binding layout tied to a SearchViewModel, fills a
 * RecyclerView through MainAdapter and attaches a SelectionTracker keyed by stable item ids.
 * Selection changes go through SelectionChangeObserver, which opens an ActionMode and swaps the
 * regular FAB menu for the owned menu; clearSelection undoes this. onResume registers a back
 * handler that unwinds selection, the expanded menu, child fragments and active filters in that
 * order. Navigation to the detail screen or the error dialog only happens while the nav controller
 * still sits on mainFragment, and buildFilters sorts the loaded data's series, motifs and excels
 * into filterGroups.
 */
package com.pelrotia.tsumutsumu.ui.main

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.ActionMode
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.RecyclerView

import com.getbase.floatingactionbutton.FloatingActionsMenu
import com.pelrotia.tsumutsumu.MyApp
import com.pelrotia.tsumutsumu.R
import app.binding.FabMenuBindingBase
import app.callback.TransparentCallback
import app.search.MainFragmentClickListener
import app.search.SearchViewModel
import app.util.LayoutHelper
import com.pelrotia.tsumutsumu.ui.adapter.MainAdapter
import com.pelrotia.tsumutsumu.ui.adapter.MainItemDetailsLookup
import com.pelrotia.tsumutsumu.update.UpdateChecker

/**
 * Also acts as the view model's UiCallback, registered in onViewCreated, so the view model can
 * reach onViewClick, showError and onUpdateRequired below.
 */
class MainFragment : Fragment(), SearchViewModel.UiCallback {
    /**
     * Set in onCreateView and nulled in onDestroyView; binding throws outside that span.
     */
    var _binding: FabMenuBindingBase? = null
    private val binding get() = _binding!!
    /**
     * Both menus are assigned in onViewCreated, so switchMenu and the back handler must not run
     * before it.
     */
    lateinit var fabMenu: FloatingActionsMenu
    lateinit var ownedMenu: FloatingActionsMenu
    /**
     * Built in onViewCreated; onSaveInstanceState checks isInitialized because state can be saved
     * before the tracker exists.
     */
    lateinit var tracker: SelectionTracker<Long>
    /**
     * Holds checkVersion's result; while it stays false, every onViewCreated calls checkVersion
     * again.
     */
    var initialized = false
    /**
     * Non-null while the contextual mode is open; onSelectionChanged uses it to avoid starting a
     * second mode.
     */
    var actionMode: ActionMode? = null
    /**
     * Keeps the callback from the latest onResume so the next onResume can remove it.
     */
    private var backCallback: OnBackPressedCallback? = null
    val viewModel: SearchViewModel by viewModels()
    /**
     * True only for this instance's first onViewCreated and passed on to viewModel.load.
     */
    var firstLoad = true
    /**
     * Keys are series, color, initial, skill, motif and excels, refilled by buildFilters on each
     * view creation.
     */
    val filterGroups = mutableMapOf<String, Set<String>>()
    companion object {
        const val STATE_INIT = 0
    }

    // どちらのメニューを表示するか
    enum class MenuType {
        /**
         * FAB is the regular menu; OWNED is the menu shown while items are selected.
         */
        FAB,
        OWNED
    }

    /**
     * Shows one menu and collapses, then hides, the other. The fragment is passed in so the inner
     * observer can hand over its owner.
     */
    fun switchMenu(fragment: MainFragment, state: MenuType) {
        when (state) {
            MenuType.FAB -> {
                fragment.fabMenu.visibility = View.VISIBLE
                fragment.ownedMenu.collapse()
                fragment.ownedMenu.visibility = View.GONE
            }
            MenuType.OWNED -> {
                fragment.ownedMenu.visibility = View.VISIBLE
                fragment.fabMenu.collapse()
                fragment.fabMenu.visibility = View.GONE
                // Expands only when needed, so the owned actions are visible as soon as selection
                // starts.
                if (!fragment.ownedMenu.isExpanded) {
                    fragment.ownedMenu.expand()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false)
        // Lets LiveData expressions in the layout update with this fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs while binding is still set, ending any ActionMode tied to the old view.
        clearSelection()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        val myApp = requireActivity().application as MyApp
        // ユーザーデータのロードが終わっているかを確認
        if (myApp.loaded) {
            // 更新処理が必要かを確認
            if(UpdateChecker(requireContext(), null).isUpdateRequired()){
                // viewmodelのフィルタを更新
                viewModel.load(this, true)
                // viewModelの表示を更新する
                viewModel.searchFromMap(requireActivity(), myApp.params)
            }
            // Reset after each check, so later resumes skip the block until loaded is set to true
            // again.
            myApp.loaded = false
        }
        // Back handling order is: leave selection mode, then collapse the FAB menu, then pop child
        // fragments, then clear filters, and only then close the activity. The previous resume's
        // callback is removed first, so one stays registered.
        backCallback?.remove()
        // Registered with the fragment as LifecycleOwner, so the dispatcher only calls it while
        // the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true){
            // 戻るボタンの処理
            override fun handleOnBackPressed() {
                // A visible owned menu means selection mode is on, since only switchMenu(OWNED)
                // shows it.
                if (ownedMenu.visibility == View.VISIBLE) {
                    clearSelection()
                } else if (fabMenu.isExpanded) {
                    fabMenu.collapse()
                } else if (childFragmentManager.backStackEntryCount > 0) {
                    childFragmentManager.popBackStack()
                } else if (myApp.params.isNotEmpty()) {
                    // MyAppの選択済みフィルタをクリアしてRecyclerView側にも変更を通知する
                    myApp.params = emptyMap()
                    // this@MainFragment is needed because plain this here is the callback object.
                    viewModel.load(this@MainFragment, true)
                } else {
                    activity?.finish()
                }
            }
        }.also { backCallback = it })
    }

    // RecyclerViewの選択状態を保存する
    override fun onSaveInstanceState(outState: Bundle){
        // Saving happens only once the tracker exists.
        if (::tracker.isInitialized) {
            tracker.onSaveInstanceState(outState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Entry is held until the first pre-draw so shared-element transitions find the list's
        // views laid out.
        postponeEnterTransition()
        view.doOnPreDraw {
            startPostponedEnterTransition()
        }

        fabMenu = binding.actionMenu
        ownedMenu = binding.ownedMenu
        // filterGroups is rebuilt from current data before the view model loads.
        buildFilters()
        viewModel.load(this, firstLoad)

        viewModel.uiCallback = this

        if (!initialized) {
            // Once checkVersion returns true, later view recreations skip the check.
            initialized = viewModel.checkVersion(this, true)
        }

        // Recycler viewの準備
        val recyclerView  = binding.recyclerView
        // The adapter gets both the view model and this fragment.
        recyclerView.adapter = MainAdapter(viewModel, this@MainFragment)
        LayoutHelper.applyLayout(requireActivity())

        // Looks up the floating menu's own expand button by resource name at runtime and gives it
        // a content description for accessibility.
        val identifier = resources.getIdentifier("fab_expand_menu_button", "id", requireActivity().packageName)
        requireView()
            .findViewById<View>(identifier)
            .contentDescription = getString(R.string.menu_button)

        binding.reviewFab.setOnClickListener(MainFragmentClickListener(this, 0))
        binding.reloadFab.setOnClickListener(MainFragmentMenuClickListener(this, 0))
        binding.searchFab.setOnClickListener(MainFragmentClickListener(this, 1))
        binding.displayFab.setOnClickListener(MainFragmentMenuClickListener(this, 1))

        binding.recyclerView.apply {
            // Uses SCOPE_MAPPED: keys are the adapter's stable item ids, and getPosition only
            // finds views currently attached, returning NO_POSITION for ids scrolled out of view.
            // "ListTracker" names this tracker's saved state.
            tracker = SelectionTracker.Builder(
                "ListTracker",
                this,
                object : ItemKeyProvider<Long>(ItemKeyProvider.SCOPE_MAPPED) {
                    override fun getKey(position: Int): Long? {
                        return adapter?.getItemId(position)
                    }

                    override fun getPosition(key: Long): Int {
                        val viewHolder = findViewHolderForItemId(key)
                        return viewHolder?.layoutPosition ?: RecyclerView.NO_POSITION
                    }
                },
                MainItemDetailsLookup(this),
                StorageStrategy.createLongStorage()
            ).build()
            (adapter as MainAdapter).tracker = tracker
        }
        // Added before restore, so onSelectionRestored can reopen selection mode.
        tracker.addObserver(SelectionChangeObserver(this))

        binding.ownedBackFab.setOnClickListener(MainFragmentClickListener(this, 2))
        binding.unownedFab.setOnClickListener(MainFragmentMenuClickListener(this, 2))
        binding.ownedFab.setOnClickListener(MainFragmentClickListener(this, 3))
        binding.allCheckFab.setOnClickListener(MainFragmentMenuClickListener(this, 3))

        // Restores after the tracker is built and observed, so a restored selection triggers the
        // observer.
        if (savedInstanceState != null) {
            tracker.onRestoreInstanceState(savedInstanceState)
        }

        // Tied to viewLifecycleOwner, so the observer goes away with the view.
        viewModel.results.observe(viewLifecycleOwner, TransparentCallback(this))
        // Later view recreations pass false to load.
        firstLoad = false
    }

    /**
     * Turns tracker events into the contextual mode and menu switch.
     */
    inner class SelectionChangeObserver(private val owner: MainFragment) : SelectionTracker.SelectionObserver<Long>() {
        val adapter: MainAdapter

        init {
            // Read once at construction, so the observer must be created after the adapter is set,
            // as it is in onViewCreated.
            adapter = owner.binding.recyclerView.adapter as MainAdapter
        }

        private inner class ActionModeCallback : ActionMode.Callback {
            /**
             * Stores the mode so clearSelection can finish it, gives haptic feedback and shows the
             * owned menu.
             */
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                owner.actionMode = mode
                vibrate()
                switchMenu(owner, MenuType.OWNED)
                return false
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                return false
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                return false
            }

            /**
             * If the mode closes while items are still selected, the selection is cleared and the
             * current results are resubmitted so rows redraw unselected.
             */
            override fun onDestroyActionMode(mode: ActionMode) {
                owner.actionMode = null
                if (owner.tracker.hasSelection()) {
                    owner.tracker.clearSelection()
                    adapter.submitList(owner.viewModel.results.value)
                }
            }

            private fun vibrate() {
                // API 31 and later reaches the default vibrator through VibratorManager; older
                // versions use VIBRATOR_SERVICE.
                val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    (owner.context?.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
                }else{
                    (owner.context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                }
                // A 100 ms one-shot at default amplitude on API 26 and later, and the deprecated
                // duration call below it.
                if (Build.VERSION.SDK_INT >= 26) {
                    val vibrationEffect = VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE)
                    vibrator.vibrate(vibrationEffect)
                } else {
                    @Suppress("DEPRECATION")
                    vibrator.vibrate(100L)
                }
            }
        }

        override fun onSelectionChanged() {
            // The first selected item starts the mode; later selections leave the open mode alone.
            if (owner.tracker.selection.size() > 0) {
                if (owner.actionMode == null) {
                    owner.requireActivity().startActionMode(ActionModeCallback())
                }
            } else if (!owner.tracker.hasSelection()) {
                owner.clearSelection()
                switchMenu(owner, MenuType.FAB)
            }
        }

        /**
         * A restored selection is handled like a fresh change, reopening the mode when it is not
         * empty.
         */
        override fun onSelectionRestored() {
            onSelectionChanged()
        }
    }

    /**
     * Joins the two texts with a newline, so "A" and "B" show as "A\nB".
     */
    fun showErrorWithDetail(message: String, detail: String) {
        val text = message + "\n" + detail
        val navController = findNavController()
        // The action is defined from mainFragment, and navigating it from another destination
        // throws, so the call is skipped there.
        if (navController.currentDestination?.id == R.id.mainFragment) {
            navController.navigate(
                R.id.action_mainFragment_to_dialogError,
                bundleOf("message" to text)
            )
        }
    }

    // 項目押下時に詳細画面に遷移する
    override fun onViewClick(view: View, i: Int) {
        fabMenu.collapse()
        ownedMenu.collapse()
        // Transition names come from the clicked index, e.g. i = 5 gives "5", "5_music", "5_voice"
        // and "5_paint".
        val extras = FragmentNavigatorExtras(
            view.findViewById<View>(R.id.list_item_image) to "${i}",
            view.findViewById<View>(R.id.list_item_music) to "${i}_music",
            view.findViewById<View>(R.id.list_item_voice) to "${i}_voice",
            view.findViewById<View>(R.id.list_item_paint) to "${i}_paint",
        )

        // The detail screen gets the index shifted down by one, so i = 5 sends num 4.
        val num = i - 1
        val navController = findNavController()
        if (navController.currentDestination?.id == R.id.mainFragment) {
            navController.navigate(
                R.id.action_mainFragment_to_detailFragment,
                bundleOf("num" to num),
                null,
                extras
            )
        }
    }

    /**
     * Same destination guard as showErrorWithDetail; a null message is passed as is.
     */
    override fun showError(message: String?){
        val navController = findNavController()
        if (navController.currentDestination?.id == R.id.mainFragment) {
            navController.navigate(
                R.id.action_mainFragment_to_dialogError,
                bundleOf("message" to message)
            )
        }
    }

    /**
     * Shows the latest_app string in the error dialog, guarded the same way.
     */
    override fun onUpdateRequired(){
        val message = getString(R.string.latest_app)
        val navController = findNavController()
        if (navController.currentDestination?.id == R.id.mainFragment) {
            navController.navigate(
                R.id.action_mainFragment_to_dialogError,
                bundleOf("message" to message)
            )
        }
    }

    /**
     * Selected keys are turned into Ints and matched against each item's num; matches are replaced
     * by setOwned(isChecked) and all others are kept. Selecting 3 and 7 with isChecked true marks
     * only those two items as owned.
     */
    fun updateOwnedState(isChecked: Boolean) {
        val myApp = requireActivity().application as MyApp
        val selectedIds = tracker.selection.map{id -> id.toInt()}
        val updatedData = myApp.loadTsumuData().map{
            if(selectedIds.contains(it.num)){
                it.setOwned(isChecked)
            } else {
                it
            }
        }
        // selectedIds is already copied, so clearing here does not affect the update.
        clearSelection()
        myApp.updateData(updatedData.toMutableList(), this)
        Toast.makeText(
            context,
            if (isChecked) "持っているツムとして登録しました" else "持っていないツムとして登録しました",
            Toast.LENGTH_SHORT
        ).apply {
            // Centers the toast on screen.
            setGravity(Gravity.CENTER, 0, 0)
        }.show()
    }

    // 選択状態をクリア
    fun clearSelection() {
        // Clearing first means the mode's onDestroyActionMode finds no selection and skips its
        // resubmit.
        tracker.clearSelection()
        actionMode?.finish()
        actionMode = null
    }

    fun buildFilters() {
        // groupsに齟齬がないか要チェック
        val myApp = requireActivity().application as MyApp
        val data = myApp.loadTsumuData()
        // Motif strings listed here go to the skill group even when they match neither skill rule.
        val ignores = listOf(
            "大ツム発生", "1種類", "2種類", "3方向", "タップ", "ジグザグ", "デンゲキ",
            "使うたびに何が起こるかわからない", "画面中央", "特殊消去", "画面下", "ランダム", "数ヶ所"
        )

        val series = mutableSetOf<String>()
        val motifs = mutableSetOf<String>()
        val excels = mutableSetOf<String>()

        data.forEach {
            series.add(it.series)
            it.motif.forEach { line -> motifs.add(line) }
            it.excels.forEach { line -> excels.add(line) }
        }

        filterGroups["series"] = series

        // ^(.|ピンク)色のツム 色
        filterGroups["color"] = motifs.filter {
            // Matches the whole string: one character or ピンク followed by 色のツム, so both ピンク色のツム and
            // any single-character colour form qualify.
            Regex("^(.|ピンク)色のツム").matches(it)
        }.toSet()

        filterGroups["initial"] = motifs.filter { it.contains("イニシャル") }.toSet()

        // A motif is a skill if it contains 状, ends with スキル, or is in ignores; it may also be in
        // color or initial.
        filterGroups["skill"] = motifs.filter {
            it.contains("状") || it.endsWith("スキル") || ignores.contains(it)
        }.toSet()

        // The remainder: motifs in none of the three groups above. These must be assigned first or
        // the !! lookups throw.
        filterGroups["motif"] = motifs.filter {
            !(filterGroups["color"]!!.contains(it) || filterGroups["initial"]!!.contains(it) || filterGroups["skill"]!!.contains(it))
        }.toSet()

        filterGroups["excels"] = excels
    }

}
