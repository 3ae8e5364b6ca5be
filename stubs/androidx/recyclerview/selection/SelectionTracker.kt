// Small replacement for androidx.recyclerview:recyclerview-selection, which is not served: the
// members the app calls. A long press on an item starts a selection; while items are selected,
// taps add or remove them. The selection is saved and restored with the instance state.
package androidx.recyclerview.selection

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class Selection<K> internal constructor() : Iterable<K> {
    internal val keys = LinkedHashSet<K>()
    fun size() = keys.size
    fun isEmpty() = keys.isEmpty()
    fun contains(key: K?) = key in keys
    override fun iterator() = keys.iterator()
}

abstract class ItemKeyProvider<K>(val scope: Int) {
    abstract fun getKey(position: Int): K?
    abstract fun getPosition(key: K): Int

    companion object {
        const val SCOPE_MAPPED = 0
        const val SCOPE_CACHED = 1
    }
}

abstract class ItemDetailsLookup<K> {
    abstract fun getItemDetails(e: MotionEvent): ItemDetails<K>?

    abstract class ItemDetails<K> {
        abstract fun getPosition(): Int
        abstract fun getSelectionKey(): K?
    }
}

class StorageStrategy<K> private constructor() {
    internal fun save(selection: Selection<K>, state: Bundle, key: String) =
        state.putLongArray(key, selection.map { it as Long }.toLongArray())

    @Suppress("UNCHECKED_CAST")
    internal fun restore(state: Bundle, key: String): List<K> =
        (state.getLongArray(key)?.toList() ?: emptyList()) as List<K>

    companion object {
        @JvmStatic
        fun createLongStorage() = StorageStrategy<Long>()
    }
}

class SelectionTracker<K> private constructor(
    private val selectionId: String,
    private val recyclerView: RecyclerView,
    private val keyProvider: ItemKeyProvider<K>,
    private val detailsLookup: ItemDetailsLookup<K>,
    private val storage: StorageStrategy<K>
) {
    val selection = Selection<K>()
    private val observers = mutableListOf<SelectionObserver<K>>()
    private val stateKey get() = "androidx.recyclerview.selection:$selectionId"

    abstract class SelectionObserver<K> {
        open fun onItemStateChanged(key: K, selected: Boolean) {}
        open fun onSelectionChanged() {}
        open fun onSelectionRestored() {}
    }

    class Builder<K>(
        private val selectionId: String,
        private val recyclerView: RecyclerView,
        private val keyProvider: ItemKeyProvider<K>,
        private val detailsLookup: ItemDetailsLookup<K>,
        private val storage: StorageStrategy<K>
    ) {
        fun build() = SelectionTracker(selectionId, recyclerView, keyProvider, detailsLookup, storage)
            .also { recyclerView.addOnItemTouchListener(it.TouchListener()) }
    }

    fun addObserver(observer: SelectionObserver<K>) {
        observers += observer
    }

    fun hasSelection() = !selection.isEmpty()

    fun isSelected(key: K?) = selection.contains(key)

    fun select(key: K) = setItemsSelected(listOf(key), true)

    fun deselect(key: K) = setItemsSelected(listOf(key), false)

    fun setItemsSelected(keys: Iterable<K>, selected: Boolean): Boolean {
        val changed = keys.filter { if (selected) selection.keys.add(it) else selection.keys.remove(it) }
        changed.forEach { onItemChanged(it, selected) }
        if (changed.isNotEmpty()) observers.forEach { it.onSelectionChanged() }
        return changed.isNotEmpty()
    }

    fun clearSelection(): Boolean {
        if (!hasSelection()) return false
        val cleared = selection.keys.toList()
        selection.keys.clear()
        cleared.forEach { onItemChanged(it, false) }
        observers.forEach { it.onSelectionChanged() }
        return true
    }

    fun onSaveInstanceState(state: Bundle) {
        if (hasSelection()) storage.save(selection, state, stateKey)
    }

    fun onRestoreInstanceState(state: Bundle?) {
        val keys = state?.let { storage.restore(it, stateKey) } ?: return
        if (keys.isEmpty()) return
        selection.keys.addAll(keys)
        keys.forEach { onItemChanged(it, true) }
        observers.forEach { it.onSelectionRestored() }
    }

    private fun onItemChanged(key: K, selected: Boolean) {
        val position = keyProvider.getPosition(key)
        if (position != RecyclerView.NO_POSITION) recyclerView.adapter?.notifyItemChanged(position)
        observers.forEach { it.onItemStateChanged(key, selected) }
    }

    /** Reads gestures on the list: a long press selects, taps toggle once something is selected. */
    private inner class TouchListener : RecyclerView.OnItemTouchListener {
        private var intercepting = false
        private val detector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
            // The SDK's tracker also lets a long press turn into a drag that selects each item the
            // finger passes over. Here a long press only selects the item under it, and a later
            // move selects nothing more.
            override fun onLongPress(e: MotionEvent) {
                val key = detailsLookup.getItemDetails(e)?.getSelectionKey() ?: return
                intercepting = true
                select(key)
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                if (!hasSelection()) return false
                val key = detailsLookup.getItemDetails(e)?.getSelectionKey() ?: return false
                if (isSelected(key)) deselect(key) else select(key)
                return true
            }
        })

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (e.actionMasked == MotionEvent.ACTION_DOWN) intercepting = hasSelection()
            detector.onTouchEvent(e)
            return intercepting
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            detector.onTouchEvent(e)
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }
}
