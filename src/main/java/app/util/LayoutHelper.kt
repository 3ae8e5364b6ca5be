/*
 * Switches the main RecyclerView between a three-column grid and a list with dividers. setLayout
 * saves a changed choice into LatestTimestampStore and then calls applyLayout. applyLayout reads
 * the choice back through a new store and rebuilds the layout manager and decorations,
 * resubmitting the view model's results in both cases.
 */
package app.util

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.LatestTimestampStore
import com.pelrotia.tsumutsumu.R
import com.pelrotia.tsumutsumu.model.Layout
import com.pelrotia.tsumutsumu.ui.adapter.MainAdapter

class LayoutHelper {
    companion object {
        val titles = listOf("ハピネスツム", "プレミアムツム", "二度と登場しないツム")

        fun setLayout(activity: Activity, layout: Layout) {
            val store = LatestTimestampStore(activity.applicationContext, null)
            // Does nothing when the layout is unchanged, so choosing the current layout again
            // skips both the save and the rebuild.
            if (layout != store.layout) {
                // 新しいレイアウトを保存してから画面に反映する
                store.layout = layout
                store.cache["LAYOUT"] = layout
                // Writes the choice three ways, as the field, in the cache map and as its num in
                // preferences, before applyLayout builds a new store and reads the layout from it.
                store.prefs.edit().putInt("LAYOUT", store.layout.num).apply()
                applyLayout(activity)
            }
        }

        fun applyLayout(activity: Activity) {
            val store = LatestTimestampStore(activity.applicationContext, null)
            val layout = store.layout
            val recyclerView = activity.findViewById<RecyclerView>(R.id.recyclerView)
            val adapter = recyclerView?.adapter as MainAdapter
            when (layout) {
                Layout.GRID -> {
                    adapter.layoutNum = Layout.GRID.num
                    adapter.submitList(adapter.viewModel.results.value)
                    // Three columns, vertical, not reversed.
                    recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3, RecyclerView.VERTICAL, false)
                    recyclerView.adapter = adapter
                    // Removes index 0 once for each decoration counted when the loop starts, so
                    // every decoration, including a list divider, is cleared as the list of
                    // decorations shrinks.
                    for (i in 0 until recyclerView.itemDecorationCount) {
                        recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0))
                    }
                }
                Layout.LIST -> {
                    adapter.layoutNum = Layout.LIST.num
                    adapter.submitList(adapter.viewModel.results.value)
                    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
                    recyclerView.adapter = adapter
                    // This manager only supplies the vertical orientation for the divider and is
                    // never attached to the view.
                    val linearLayoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
                    val decoration =
                        DividerItemDecoration(recyclerView.context, linearLayoutManager.orientation)
                    ContextCompat.getDrawable(recyclerView.context,R.drawable.linear_divider)?.let {
                        decoration.setDrawable(it)
                    }
                    recyclerView.addItemDecoration(decoration)
                }

            }
        }
    }
}
