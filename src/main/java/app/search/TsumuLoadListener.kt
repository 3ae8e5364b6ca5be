package app.search

import androidx.fragment.app.FragmentActivity

import android.preference.PreferenceManager
import app.data.LatestTimestampStore
import app.util.copyTsumus
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson

import com.pelrotia.tsumutsumu.MyApp
import com.pelrotia.tsumutsumu.R
import com.pelrotia.tsumutsumu.model.TsumuData
import com.pelrotia.tsumutsumu.ui.activity.MainActivity
import com.pelrotia.tsumutsumu.ui.main.MainFragment

import java.lang.reflect.ParameterizedType


/**
 * Firebase value listener that turns the downloaded list into labelled display entries, refreshes
 * the search state, persists merged owned flags and records the timestamp given at construction.
 */
class TsumuLoadListener(
    val viewModel: SearchViewModel,
    val fragment: MainFragment,
    val activity: FragmentActivity,
    val timestamp: Long
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        // The element type is taken from the type indicator's generic superclass
        val genericSuperclass = TsumuDataList::class.java.genericSuperclass
        // Both checks require TsumuDataList to directly extend a parameterized
        // GenericTypeIndicator, and throw DatabaseException before the snapshot is read otherwise.
        if (genericSuperclass !is ParameterizedType) {
            throw DatabaseException("Not a direct subclass of GenericTypeIndicator: $genericSuperclass")
        }
        if (genericSuperclass.rawType != GenericTypeIndicator::class.java) {
            throw DatabaseException("Not a direct subclass of GenericTypeIndicator: $genericSuperclass")
        }
        // A null snapshot value returns early, so the displayed list, the loading flags and the
        // stored timestamp all stay unchanged.
        val data = snapshot.getValue(TsumuDataList()) ?: return
        val displayList = data.map { tsumu ->
            val copy = tsumu.motif.toMutableList()
            when {
                // Every entry gets exactly one of two labels: numbers below 15 and number 69 get
                // the first, so 14 gets the first and 15 the second.
                tsumu.num < 15 || tsumu.num == 69 -> copy.add("ハピネスツム")
                else -> copy.add("プレミアムツム")
            }
            if (tsumu.once == true) {
                copy.add("二度と登場しないツム")
            }
            // The once flag is cleared after being turned into a label, so it is not kept in the
            // copies.
            tsumu.copy(motif = copy.toList(), once = null)
        }.copyTsumus()
        viewModel.displayed.clear()
        viewModel.displayed.addAll(displayList)
        
        if (fragment.isAdded) {
            fragment.buildFilters()
        }
        // Sorting happens before posting, so observers receive the list already in sort order.
        viewModel.applySort(activity, true)
        viewModel.postResults(viewModel.resultsLive, viewModel.displayed)

        viewModel.loading.value = false
        viewModel.loaded.value = true

        val mainActivity = activity as MainActivity
        val app = mainActivity.application as MyApp
        val currentFragment = mainActivity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)
            ?.childFragmentManager?.findFragmentById(R.id.fragmentContainerView)
        val addList = displayList.toMutableList()
        // Owned flags are carried over by number; new entries start as not owned
        val added = addList.size - app.tsumuList.size
        val ownedFlags = app.tsumuList.map { tsumu -> tsumu.owned }.toMutableList()
        repeat(added) { ownedFlags.add(false) }
        // Indexing by num - 1 requires each num to lie between 1 and the flag list's size; number
        // 1 is always owned.
        val newData = addList.map { tsumu ->
            tsumu.copy(owned = if (tsumu.num == 1) true else ownedFlags[tsumu.num - 1])
        }.copyTsumus()

        // The merged list is saved as JSON under the "data" key before replacing the app's
        // in-memory copy.
        PreferenceManager.getDefaultSharedPreferences(app.applicationContext).edit().putString("data", Gson().toJson(newData)).apply()
        app.tsumuList = newData.toMutableList()

        if (currentFragment is MainFragment) {
            currentFragment.buildFilters()
            currentFragment.viewModel.searchFromMap(currentFragment.requireActivity(), app.params)
        }
        // The timestamp goes both into the store's cache and into its preferences under the same
        // "LATEST" key.
        val store = LatestTimestampStore(mainActivity.applicationContext, null)
        store.cache.put("LATEST", timestamp)
        store.prefs.edit().putLong("LATEST", timestamp).apply()
    }

    override fun onCancelled(error: DatabaseError) {
        viewModel.uiCallback.showError(null)
    }
}
