package app.data

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.pelrotia.tsumutsumu.model.Layout

/**
 * The app's stored settings (layout, sort, order, owned-only) and the server timestamp LATEST, in
 * the default preferences. cache holds values already read or written through this store.
 */
class LatestTimestampStore(private val context: Context, private val listener: Listener?) {

    interface Listener {
        fun onSettingChanged(key: String, value: String)
    }

    @JvmField
    val cache = mutableMapOf<String, Any>()

    @Suppress("DEPRECATION")
    @JvmField
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /** The installed app's version code, compared with the server's app version. */
    val appVersion: Long
        get() = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode

    var layout: Layout
        get() = cache["LAYOUT"] as Layout? ?: prefs.getInt("LAYOUT", Layout.GRID.num)
            .let { num -> Layout.values().first { it.num == num } }
            .also { cache["LAYOUT"] = it }
        set(value) {
            cache["LAYOUT"] = value
        }

    fun isOwnedOnly(): Boolean = cached("OWNED")

    fun isDescending(): Boolean = cached("ORDER")

    fun setSort(sort: String) {
        cache["SORT"] = sort
        prefs.edit().putString("SORT", sort).apply()
        listener?.onSettingChanged("SORT", sort)
    }

    private fun cached(key: String): Boolean =
        cache[key] as Boolean? ?: prefs.getBoolean(key, false).also { cache[key] = it }
}
