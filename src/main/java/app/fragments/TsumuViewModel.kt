/*
 * Holds nullable owned-state data that toggleOwned flips; a null value stays null.
 */
package app.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelrotia.tsumutsumu.model.TsumuData

class TsumuViewModel : ViewModel() {

    val ownedData = MutableLiveData<TsumuData?>()

    fun toggleOwned() {
        // A null value counts as not owned, but setOwned is then called through ?. on null, so
        // nothing changes.
        val owned = ownedData.value?.owned ?: false
        ownedData.value = ownedData.value?.setOwned(!owned)
    }
}
