package com.pelrotia.tsumutsumu.ui.adapter

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

/**
 * Finds the list item under a touch: its position and its id as the selection key.
 */
class MainItemDetailsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<Long>() {
    override fun getItemDetails(e: MotionEvent): ItemDetails<Long>? {
        val view = recyclerView.findChildViewUnder(e.x, e.y) ?: return null
        val holder = recyclerView.getChildViewHolder(view)
        return object : ItemDetails<Long>() {
            override fun getPosition() = holder.bindingAdapterPosition
            override fun getSelectionKey() = holder.itemId
        }
    }
}
