package app.search

import com.pelrotia.tsumutsumu.model.TsumuData
import f7.h_2

/**
 * Fixes h_2's type parameter to List<TsumuData> as a concrete class.
 */
class TsumuDataList : h_2<List<TsumuData>>()
