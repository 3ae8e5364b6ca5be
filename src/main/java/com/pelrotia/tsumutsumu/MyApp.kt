package com.pelrotia.tsumutsumu

import android.app.Application
import android.content.Context
import android.os.RemoteException
import androidx.fragment.app.Fragment
import app.util.copyTsumus
import com.google.android.gms.common.internal.d_2
import com.google.android.gms.internal.ads.d0_2
import com.google.android.gms.internal.ads.i2_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelrotia.tsumutsumu.model.TsumuData
import com.pelrotia.tsumutsumu.ui.main.MainFragment
import n3.e_2
import n3.n_2
import p4.b_2
import r4.aw
import r4.cc0
import r4.em
import r4.eo
import r4.jo
import r4.pn
import r4.wk
import u3.r0_2
import w0.a_2

class MyApp : Application() {

    companion object {
        val instance: MyApp? = null
        val adsSettings = e_2(e_2.a_2())
    }

    var loaded: Boolean = false
    var tsumuList: MutableList<TsumuData> = mutableListOf()
    private var params: Map<String, String> = emptyMap()

    fun loadTsumuData(): MutableList<TsumuData> {
        // A non-empty cache is returned as the same list, not a copy.
        var tsumus = tsumuList
        if (tsumus.isEmpty()) {
            val preferences = a_2.a(applicationContext)
            // With no saved JSON, tsumuList stays empty and an empty copy is returned.
            var tsumusJson = preferences.getString("data", null)
            if (tsumusJson != null) {
                tsumuList = Gson().fromJson(
                    tsumusJson,
                    object : TypeToken<MutableList<TsumuData>>() {}.type
                )
            }
            // Callers get fresh Box and Icon objects, so edits to them do not reach the cached
            // list.
            tsumus = tsumuList.copyTsumus().toMutableList()
        }
        return tsumus
    }

    fun updateData(tsumus: MutableList<TsumuData>, fragment: Fragment?) {
        // tsumus must be non-empty, or this throws IndexOutOfBoundsException.
        tsumus[0] = tsumus[0].copy(seen = true)
        a_2.a(applicationContext).edit().putString("data", Gson().toJson(tsumus)).apply()
        // With a filled cache this clears tsumuList itself, so the next load parses the JSON just
        // written.
        loadTsumuData().clear()
        if (fragment != null) {
            if (fragment is MainFragment) {
                fragment.buildFilters()
                // params is empty until setParams is called.
                fragment.getViewModel().update(fragment.items, params)
            }
        }
    }

    fun setParams(params: Map<String, String>) {
        this.params = params
    }

    override fun onCreate() {
        super.onCreate()

        // Mobile Ads SDKの初期化
        val context: Context? = applicationContext
        val settingManager = d0_2.a()
        // Runs only while both flags are false, and d is set before any work, so a failed attempt
        // is never retried.
        synchronized(settingManager.b) {
            if (!settingManager.d && !settingManager.e) {
                settingManager.d = true
                if (context == null) {
                    throw IllegalArgumentException("Context cannot be null.")
                }
                try {
                    if (i2_2.r == null) {
                        i2_2.r = i2_2(8, null)
                    }
                    i2_2.r.j(context, null)
                    settingManager.c(context)
                    settingManager.c.P0(aw())
                    settingManager.c.b()
                    settingManager.c.T1(null, b_2(null))
                    val configuration: n_2 = settingManager.f
                    if (configuration.a != -1) {
                        try {
                            settingManager.c.S2(pn(configuration))
                        } catch (e: RemoteException) {
                            r0_2.g("Unable to set request configuration parcel.", e)
                        }
                    }
                    jo.a(context)
                    val flag: eo<Boolean> = jo.i3
                    if (!wk.d.c.a(flag) && !settingManager.b().endsWith("0")) {
                        r0_2.f("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.")
                        settingManager.g = cc0(settingManager)
                    }
                } catch (e: RemoteException) {
                    r0_2.j("MobileAdsSettingManager initialization failed", e)
                }
            }
        }

        // テスト端末を指定しないリクエスト設定を適用
        val recommendedList = ArrayList<String>()
        val requestConfiguration = n_2(1, -1, null, recommendedList)
        val configurationManager = d0_2.a()
        // Called with true, so this check always passes.
        d_2.b(true, "Null passed to setRequestConfiguration.")
        synchronized(configurationManager.b) {
            // Swapped under the same lock as initialization, so the two steps never interleave.
            val previous: n_2 = configurationManager.f
            configurationManager.f = requestConfiguration
            val service: em? = configurationManager.c
            // The new configuration is sent only if the service exists and the previous value's a
            // is not 1; otherwise it is just stored.
            if (service != null && previous.a != 1) {
                try {
                    service.S2(pn(requestConfiguration))
                } catch (e: RemoteException) {
                    r0_2.g("Unable to set request configuration parcel.", e)
                }
            }
        }
    }
}
