/*
 * Orders strings by their toKatakana forms, with nulls first, using Kotlin's compareValues.
 */
package com.pelrotia.tsumutsumu.ui.dialog

import app.util.toKatakana

class MotifComparator: java.util.Comparator<String> {
    override fun compare(o1: String?, o2: String?): Int {
        return compareValues(o1?.toKatakana(), o2?.toKatakana())
    }
}
