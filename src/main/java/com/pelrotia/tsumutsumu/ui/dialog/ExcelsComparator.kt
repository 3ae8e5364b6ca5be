package com.pelrotia.tsumutsumu.ui.dialog

import app.util.KanaConverter

class ExcelsComparator: java.util.Comparator<String> {
    /**
     * Same katakana-based ordering as SeriesComparator, used for excels chips.
     */
    override fun compare(o1: String?, o2: String?): Int {
        return compareValues(KanaConverter.toKatakana(o1), KanaConverter.toKatakana(o2))
    }
}
