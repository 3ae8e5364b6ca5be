/*
 * Starts the Mobile Ads SDK at launch and holds the tsumu list. loadTsumuData fills that list from
 * JSON in the default preferences. updateData writes the list back and then refreshes a
 * MainFragment's filters and search.
 */
package com.pelrotia.tsumutsumu

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import app.util.copyTsumus
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelrotia.tsumutsumu.model.TsumuData
import com.pelrotia.tsumutsumu.ui.main.MainFragment
import android.preference.PreferenceManager

class MyApp : Application() {

    companion object {
        val instance: MyApp? = null
        val adsSettings: AdRequest = AdRequest.Builder().build()
    }

    var loaded: Boolean = false
    var tsumuList: MutableList<TsumuData> = mutableListOf()
    var params: Map<String, String> = emptyMap()

    /**
     * Returns the cached tsumuList itself when it has items. Otherwise it parses the saved JSON
     * into tsumuList and returns a copy, which is empty if nothing is saved.
     */
    fun loadTsumuData(): MutableList<TsumuData> {
        var tsumus = tsumuList
        if (tsumus.isEmpty()) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            var tsumusJson = preferences.getString("data", null)
            if (tsumusJson != null) {
                tsumuList = Gson().fromJson(
                    tsumusJson,
                    object : TypeToken<MutableList<TsumuData>>() {}.type
                )
            }
            tsumus = tsumuList.copyTsumus().toMutableList()
        }
        return tsumus
    }

    fun updateData(tsumus: MutableList<TsumuData>, fragment: Fragment?) {
        // Needs a non-empty list, since it marks the first entry owned before saving.
        tsumus[0] = tsumus[0].copy(owned = true)
        PreferenceManager.getDefaultSharedPreferences(applicationContext).edit().putString("data", Gson().toJson(tsumus)).apply()
        // If tsumuList had items, this clears that shared list so the next load reads the new
        // JSON. If it was empty, the load fills it and only the returned copy is cleared.
        loadTsumuData().clear()
        if (fragment != null) {
            if (fragment is MainFragment) {
                fragment.buildFilters()
                // params is empty until a search is stored.
                fragment.viewModel.searchFromMap(fragment.requireActivity(), params)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Mobile Ads SDKの初期化
        MobileAds.initialize(applicationContext)

        // テスト端末を指定しないリクエスト設定を適用
        val recommendedList = ArrayList<String>()
        MobileAds.setRequestConfiguration(RequestConfiguration.Builder().setTestDeviceIds(recommendedList).build())
    }
}
