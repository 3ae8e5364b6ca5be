/*
 * Holds the search screen's state: it downloads reference data when the server's version is newer,
 * filters and sorts the locally loaded records, and publishes them to observers. Search, load and
 * applySort all rewrite the shared displayed list. Each of them ends in postResults, which puts a
 * copy of that list into resultsLive. Sort order, owned-only mode and the cached data version are
 * read through LatestTimestampStore, whose cache map is checked before its preferences. uiCallback
 * must be assigned before checkVersion's server callback fires, because it is a lateinit property.
 */
package app.search

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.ViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelrotia.tsumutsumu.MyApp
import com.pelrotia.tsumutsumu.R
import com.pelrotia.tsumutsumu.model.Box
import com.pelrotia.tsumutsumu.model.Sort
import com.pelrotia.tsumutsumu.model.TsumuData
import com.pelrotia.tsumutsumu.ui.main.MainFragment
import app.data.LatestTimestampStore
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.pelrotia.tsumutsumu.model.Version
import data.RemoteDatabase
import app.util.toHiragana
import app.util.toKatakana

class SearchViewModel : ViewModel() {
    /**
     * Events sent back to the hosting screen; onSettingChanged has an empty default body, and
     * nothing in this class calls onViewClick.
     */
    interface UiCallback {
        fun onSettingChanged(key: String, value: String) {}
        fun onViewClick(view: View, type: Int)
        fun showError(message: String?)
        fun onUpdateRequired()
    }

    /**
     * Matches the full-width ampersand, the middle dot and the hyphen; these are stripped from
     * names before matching and before sorting by name.
     */
    private val separatorRegex = Regex("[＆・\\-]")

    /**
     * Working list that search, load and applySort overwrite in place; observers only ever receive
     * copies of it.
     */
    val displayed = mutableListOf<TsumuData>()
    val resultsLive = MutableLiveData<List<TsumuData>>()
    /**
     * Emits only when the posted list differs by content from the previous one, so re-posting
     * identical results does not notify observers again.
     */
    val results: LiveData<List<TsumuData>> = resultsLive.distinctUntilChanged()
    @JvmField
    val loading = MutableLiveData(true)
    @JvmField
    val loaded = MutableLiveData(false)

    /**
     * Must be set before checkVersion's listener runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var uiCallback : UiCallback

    private val database = RemoteDatabase()

    /**
     * Reads the server's version node once; isUpToDate is only changed inside that asynchronous
     * callback.
     */
    fun checkVersion(fragment: MainFragment, loaded: Boolean) : Boolean {
        val context = fragment.requireContext()
        var isUpToDate = false
        val setting = LatestTimestampStore(context, object : LatestTimestampStore.Listener {
            override fun onSettingChanged(key: String, value: String) {
                uiCallback.onSettingChanged(key, value)
            }
        })
        database.ref().child("version").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val version = snapshot.getValue(Version::class.java)
                // A newer app version on the server stops here, so no data download or toast
                // follows.
                if (version != null && version.app > setting.appVersion) {
                    uiCallback.onUpdateRequired()
                    return
                }
                if (version != null) {
                    // The cached LATEST value is used first; otherwise preferences are read,
                    // defaulting to -1, and the result is cached so later calls skip the
                    // preference read.
                    val latest = if (setting.cache.containsKey("LATEST")) {
                        setting.cache["LATEST"] as Long
                    } else {
                        setting.prefs.getLong("LATEST", -1L).also { setting.cache["LATEST"] = it }
                    }
                    // Any mismatch triggers a reload, for example cached -1 against server db 5,
                    // and TsumuLoadListener receives the new db value.
                    if (version.db != latest) {
                        val activity = fragment.requireActivity()
                        database.ref().child("data")
                            .addListenerForSingleValueEvent(TsumuLoadListener(this@SearchViewModel, fragment, activity, version.db))
                    }
                }
                // Callers pass true when reloading because local data is empty, which suppresses
                // the sync toast.
                if(!loaded) {
                    val toast = Toast.makeText(context, R.string.synced_server, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                }
                isUpToDate = true
            }

            override fun onCancelled(error: DatabaseError) {
                uiCallback.showError(null)
            }
        })
        return isUpToDate
    }

    /**
     * Matches the query against the target as hiragana, katakana and in upper/lower case,
     * with and without separators in the target.
     */
    private fun matchesQuery(target: String?, query: String): Boolean {
        if (target == null) return false
        // Normalises the query so a half-width middle dot or ampersand matches the full-width
        // form, and full-width digits and Latin letters become ASCII, for example '１' becomes '1'.
        val s = query
            .replace("･","・")
            .replace("&", "＆")
            .map { if (it in '０'..'９' || it in 'Ａ'..'Ｚ' || it in 'ａ'..'ｚ') it - 0xFEE0 else it }
            .joinToString("")
        // Separator-free target, so "アイ・ウ" can be found by typing "アイウ".
        val tgt = target.replace(separatorRegex, "")
        val uc = s.uppercase()
        val lc = s.lowercase()
        // A match in any of eight forms succeeds: kana-folded in both directions and case-folded,
        // each against the target with and without separators.
        return target.toHiragana().contains(s.toHiragana())
                || target.toKatakana().contains(s.toKatakana())
                || tgt.toHiragana().contains(s.toHiragana())
                || tgt.toKatakana().contains(s.toKatakana())
                || target.contains(uc)
                || target.contains(lc)
                || tgt.contains(uc)
                || tgt.contains(lc)
    }

    fun searchFromMap(activity: Activity, searched: Map<String, String>) {
        val unspecified = activity.getString(R.string.unspecified)
        val motifRaw = searched["motif"]
        val excelsRaw = searched["excels"]
        search(
            activity,
            searched["name"] ?: "",
            searched["series"] ?: unspecified,
            searched["color"] ?: unspecified,
            searched["initial"] ?: unspecified,
            searched["skill"] ?: unspecified,
            searched["box"] ?: unspecified,
            when {
                // An empty string must become an empty list, since "".split(",") yields [""] and
                // would filter out every record.
                motifRaw == null || motifRaw.isEmpty() -> emptyList()
                else -> motifRaw.split(",")
            },
            when {
                excelsRaw == null || excelsRaw.isEmpty() -> emptyList()
                else -> excelsRaw.split(",")
            }
        )
    }

    /**
     * データの検索
     * @param name 名前
     * @param series シリーズ名
     * @param color 色要素
     * @param initial イニシャル要素
     * @param motif モチーフ要素
     */
    fun search(
        activity: Activity,
        name: String = "",
        series: String = activity.getString(R.string.unspecified),
        color: String = activity.getString(R.string.unspecified),
        initial: String = activity.getString(R.string.unspecified),
        skill: String = activity.getString(R.string.unspecified),
        box: String = activity.getString(R.string.unspecified),
        motif: List<String> = emptyList(),
        excels: List<String> = emptyList(),
        showToastAndAnalytics: Boolean = false,
    ) {
        val unspecified = activity.getString(R.string.unspecified)
        val app = activity.application as MyApp
        val boxTypes = Box.Type.values().map { it.str to it.num}.toMap()

        // Filters are applied one after another to the full data set; a criterion equal to the
        // unspecified label is skipped.
        var result: List<TsumuData> = app.loadTsumuData().toMutableList()
        if(name.isNotBlank()) {
            result = result.filter { matchesQuery(it.name, name) || matchesQuery(it.phonetic, name) }
        }
        if(series != unspecified)
            result = result.filter { it.series == series }
        if(color != unspecified)
            result = result.filter { it.motif.contains(color) }
        if(initial != unspecified)
            result = result.filter { it.motif.contains(initial) }
        if(skill != unspecified)
            result = result.filter { it.motif.contains(skill) }
        if(box != unspecified)
            // The box label is mapped to its number through Box.Type; an unknown label gives null,
            // which matches no record.
            result = result.filter { boxTypes[box] == it.box2.type }
        if(motif.isNotEmpty())
            result = result.filter { it.motif.containsAll(motif) }
        if(excels.isNotEmpty())
            result = result.filter { it.excels.containsAll(excels) }
        // Owned-only mode is applied here and again inside applySort.
        if(LatestTimestampStore(app.applicationContext, null).isOwnedOnly())
            result = result.filter { it.getOwned() }
        displayed.clear()
        displayed.addAll(result)

        // Passing true keeps the filtered displayed list instead of reloading all records.
        applySort(activity, true)

        // The no-match toast appears only when showToastAndAnalytics is false.
        if(result.isEmpty() && !showToastAndAnalytics) {
            val toast = Toast.makeText(activity, R.string.non_match, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }

        // Logs a search event only when filtering removed at least one record, recording every
        // criterion and the result count.
        if(result.size != app.loadTsumuData().size && !showToastAndAnalytics) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity.applicationContext)
            val bundle = Bundle()
            bundle.putString("name", name)
            bundle.putString("series", series)
            bundle.putString("color", color)
            bundle.putString("initial", initial)
            bundle.putString("skill", skill)
            bundle.putString("box", box)
            bundle.putString("motif", motif.toString())
            bundle.putString("excels", excels.toString())
            bundle.putInt("result_size", result.size)
            firebaseAnalytics.logEvent("search", bundle)
        }
    }

    /**
     * Uses postValue while there is no current non-empty value and setValue otherwise; setValue
     * must run on the main thread.
     */
    fun postResults(target: MutableLiveData<List<TsumuData>>, list: List<TsumuData>) {
        val current = target.value
        if (current == null || current.isEmpty()) {
            target.postValue(list.toMutableList())
        } else {
            target.value = list.toMutableList()
        }
    }

    fun load(fragment: MainFragment, forceReload: Boolean) {
        // Without a forced reload, the existing displayed list is re-published and the loading
        // flags are cleared.
        if (!forceReload) {
            postResults(resultsLive, displayed)
            loading.postValue(false)
            loaded.postValue(true)
            return
        }
        val activity = fragment.requireActivity()
        val application = activity.application as MyApp
        val list = application.loadTsumuData()
        // With no local data, checkVersion fetches it from the server.
        if (list.isEmpty()) {
            checkVersion(fragment, true)
        } else {
            displayed.clear()
            displayed.addAll(list)
            applySort(activity)
            postResults(resultsLive, displayed)
            loading.postValue(false)
            loaded.postValue(true)
        }
    }

    fun applySort(activity: Activity, withoutFiltering: Boolean = false) {
        val app = activity.application as MyApp
        val store = LatestTimestampStore(app.applicationContext, null)
        // The SORT name is cached after its first preference read; an unknown stored name falls
        // back to RELEASE.
        val sortName = if (store.cache.containsKey("SORT")) {
            store.cache["SORT"] as String
        } else {
            store.prefs.getString("SORT", Sort.RELEASE.name)!!.also { store.cache["SORT"] = it }
        }
        val sort = Sort.values().associateBy { it.name }[sortName] ?: Sort.RELEASE
        val sortDesc = store.isDescending()
        val onlyOwned = store.isOwnedOnly()

        // Unless owned-only mode is on or the caller already filtered, displayed is reset to all
        // records.
        if(!onlyOwned && !withoutFiltering) {
            displayed.clear()
            displayed.addAll(app.loadTsumuData())
        }
        // This pre-sort sets tie order, by name or by number, because the following stable sort
        // keeps it among records with equal keys.
        if (sort != Sort.SERIES) {
            if (displayed.size > 1) {
                displayed.sortWith(NameComparator())
            }
        } else {
            if (displayed.size > 1) {
                displayed.sortWith(NumberComparator())
            }
        }
        // Descending order reverses only the key ordering; ties keep the pre-sort order.
        if (!sortDesc) {
            displayed.sortWith(compareBy { getSortKey(it, sort) })
        } else {
            displayed.sortWith(compareByDescending { getSortKey(it, sort) })
        }
        // Only records whose owned is exactly true remain; null counts as not owned.
        if(onlyOwned) {
            val filtered = displayed.filter { it.owned == true }.toList()
            displayed.clear()
            displayed.addAll(filtered)
        }

        postResults(resultsLive, displayed)
    }

    /**
     * Each sort type returns one kind of key, so all compared keys share a type.
     */
    private fun getSortKey(item: TsumuData, sort: Sort): Comparable<*> {
        return when (sort) {
            Sort.RELEASE -> item.num
            Sort.NAME -> item.phonetic
                ?: item.name
                    .replace(separatorRegex, "")
                    .map { if (it in 'ァ'..'ン') it - 0x60 else it }
                    .joinToString("")
            Sort.SERIES -> item.series
                .map { if (it in 'ァ'..'ン') it - 0x60 else it }
                .joinToString("")
            Sort.MAX_SCORE -> item.score.max
        }
    }

    class NameComparator : Comparator<TsumuData> {
        override fun compare(r1: TsumuData, r2: TsumuData): Int {
            return r1.name.compareTo(r2.name)
        }
    }

    class NumberComparator : Comparator<TsumuData> {
        override fun compare(r1: TsumuData, r2: TsumuData): Int {
            return r1.num.compareTo(r2.num)
        }
    }
}
