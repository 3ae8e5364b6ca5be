package app.search

import com.pelrotia.tsumutsumu.model.TsumuData
import com.google.firebase.database.GenericTypeIndicator

/**
 * Fixes GenericTypeIndicator's type parameter to List<TsumuData> as a concrete class.
 */
class TsumuDataList : GenericTypeIndicator<List<TsumuData>>()
