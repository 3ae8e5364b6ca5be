package app.search

import androidx.fragment.app.g_2

import app.storage.LatestTimestampStore
import app.util.TsumuDataCopier

import com.pelrotia.tsumutsumu.MyApp
import com.pelrotia.tsumutsumu.R
import com.pelrotia.tsumutsumu.model.TsumuData
import com.pelrotia.tsumutsumu.ui.activity.MainActivity
import com.pelrotia.tsumutsumu.ui.main.MainFragment

import f7.h_2
import f7.o_2

import java.lang.reflect.ParameterizedType

import r4.dj0

import s7.i_2

class TsumuLoadListener(
    val viewModel: SearchViewModel,
    val fragment: MainFragment,
    val activity: g_2,
    val timestamp: Long
) : o_2 {
    override fun a(snapshot: dj0) {
        val value = (snapshot.q as i_2).p.value
        // The element type is taken from the type indicator's generic superclass
        val genericSuperclass = TsumuListTypeIndicator::class.java.genericSuperclass
        if (genericSuperclass !is ParameterizedType) {
            throw f7.b_2("Not a direct subclass of GenericTypeIndicator: $genericSuperclass")
        }
        if (genericSuperclass.rawType != h_2::class.java) {
            throw f7.b_2("Not a direct subclass of GenericTypeIndicator: $genericSuperclass")
        }
        val actualTypeArguments = genericSuperclass.actualTypeArguments
        // A null decode returns before the displayed list or any stored data is touched.
        val data = o7.a_2.c(value, actualTypeArguments[0]) as List<TsumuData>? ?: return
        val displayList = data.map { tsumu ->
            val copy = tsumu.motif.toMutableList()
            when {
                // Numbers below 15, and 69, get the first tag; every other number gets the second.
                tsumu.num < 15 || tsumu.num == 69 -> copy.add("ハピネスツム")
                else -> copy.add("プレミアムツム")
            }
            if (tsumu.once == true) {
                copy.add("二度と登場しないツム")
            }
            // once is cleared after being turned into a motif tag, so the flag is not kept twice.
            tsumu.copy(motif = copy.toList(), once = null)
        }.let { TsumuDataCopier.copyTsumus(it.toMutableList()) }
        viewModel.displayed.clear()
        viewModel.displayed.addAll(displayList)
        
        if (fragment.G!=null && fragment.y) {
            fragment.buildFilters()
        }
        viewModel.applySort(activity, true)
        viewModel.postResults(viewModel.resultsLive, viewModel.displayed)

        viewModel.loading.i(false)
        viewModel.loaded.i(true)

        val mainActivity = activity as MainActivity
        val app = mainActivity.application as MyApp
        val currentFragment = mainActivity.l().G(R.id.container)
        val addList = displayList.toMutableList()
        // Owned flags are carried over by number; new entries start as not owned
        val zr = addList.size - app.tsumuList.size
        val listcs = app.tsumuList.map { tsumu -> tsumu.owned }.toMutableList()
        repeat(zr) { listcs.add(false) }
        val newData = addList.map { tsumu ->
            tsumu.copy(owned = if (tsumu.num == 1) true else listcs[tsumu.num - 1])
        }.let { TsumuDataCopier.copyTsumus(it) }

        w0.a_2.a(app.applicationContext).edit().putString("data", i8.h_2().d(newData)).apply()
        app.tsumuList = newData.toMutableList()

        if (currentFragment is MainFragment) {
            currentFragment.buildFilters()
            currentFragment.viewModel.searchFromMap(currentFragment.a0(), app.params)
        }
        // The timestamp goes to both the in-memory cache and preferences so the two agree.
        val store = LatestTimestampStore(mainActivity.applicationContext, null)
        store.cache.put("LATEST", timestamp)
        store.preferences.edit().putLong("LATEST", timestamp).apply()
    }

    override fun b(error: f7.a_2) {
        viewModel.uiCallback.showError(null)
    }
}
