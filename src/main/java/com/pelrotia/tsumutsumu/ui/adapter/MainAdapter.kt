/*
 * Shows a list of TsumuData in a RecyclerView, inflating grid cards or list rows depending on
 * layoutNum. submitList replaces the whole list. onBindViewHolder fills whichever binding type the
 * row has, then colors the row from the optional selection tracker, which keys rows by their
 * stable ids.
 */
package com.pelrotia.tsumutsumu.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.RecyclerView
import app.binding.TsumuBaseBinding
import app.binding.TsumuItemBindingBase
import app.search.SearchViewModel
import com.pelrotia.tsumutsumu.R
import com.pelrotia.tsumutsumu.model.Layout
import com.pelrotia.tsumutsumu.model.TsumuData
import com.pelrotia.tsumutsumu.ui.main.MainFragment

/**
 * The tsumu list: grid cards (layoutNum GRID) or list rows (LIST). Item ids are tsumu numbers, so
 * the selection keys are numbers too; a selected item is highlighted.
 */
class MainAdapter(@JvmField val viewModel: SearchViewModel, val fragment: MainFragment) :
    RecyclerView.Adapter<MainAdapter.ViewHolder>() {

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    var tracker: SelectionTracker<Long>? = null
    var layoutNum = Layout.GRID.num
    private var items: List<TsumuData> = emptyList()

    init {
        // Stable ids let the selection tracker keep its keys across rebinds. Since getItemId uses
        // num, each num must be unique within a list.
        setHasStableIds(true)
    }

    fun submitList(list: List<TsumuData>?) {
        // A null list is shown as empty, and every row is rebound.
        items = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].num.toLong()

    /**
     * Every position shares the current layoutNum as its type. onCreateViewHolder maps LIST to the
     * list row and any other value to the grid card.
     */
    override fun getItemViewType(position: Int) = layoutNum

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = if (viewType == Layout.LIST.num) R.layout.item_tsumu_list else R.layout.item_tsumu_grid
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layout, parent, false)
        // Ties LiveData in the binding to the fragment's view lifecycle, which exists only while
        // the fragment has a view.
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tsumu = items[position]
        when (val binding = holder.binding) {
            is TsumuItemBindingBase -> {
                binding.setViewModel(viewModel)
                binding.setTsumuData(tsumu)
            }
            is TsumuBaseBinding -> {
                binding.setClickHandler(viewModel)
                binding.setData(tsumu)
            }
        }
        // Applies the new values now rather than on the next frame, so a recycled row shows this
        // tsumu at once.
        holder.binding.executePendingBindings()
        // With no tracker the comparison is false and the row stays transparent. Both item layouts
        // need a view with id item_background.
        val selected = tracker?.isSelected(tsumu.num.toLong()) == true
        holder.itemView.findViewById<ViewGroup>(R.id.item_background)
            .setBackgroundResource(if (selected) R.color.owned_accent else android.R.color.transparent)
    }
}
