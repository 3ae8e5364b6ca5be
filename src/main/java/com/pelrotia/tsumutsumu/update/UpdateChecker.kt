package com.pelrotia.tsumutsumu.update

import android.content.Context
import app.data.LatestTimestampStore

/**
 * Tells whether the list must be refreshed from the saved tsumu data: true once data is saved.
 */
class UpdateChecker(context: Context, listener: LatestTimestampStore.Listener?) {
    private val store = LatestTimestampStore(context, listener)

    fun isUpdateRequired(): Boolean = store.prefs.contains("data")
}
