/*
 * Holds a box kind as an integer code matched against Type.num, plus optional text that names the
 * box only when the code is OTHER.
 */
package com.pelrotia.tsumutsumu.model

import com.google.firebase.database.Exclude

data class Box(
    val type: Int = Type.PREMIUM.num,
    val other: String? = null
) {
    /**
     * Excluded from Firebase mapping, so only type and other are stored; a code matching no
     * Type.num throws here, not when loaded.
     */
    @get:Exclude
    val typeString: String
        get() = when (type) {
            Type.HAPPINESS.num -> Type.HAPPINESS.str
            Type.PREMIUM.num -> Type.PREMIUM.str
            Type.PICK_UP.num -> Type.PICK_UP.str
            Type.EVENT.num -> Type.EVENT.str
            Type.OTHER.num -> other ?: Type.OTHER.str
            else -> throw IllegalArgumentException("box is illegal value")
        }

    enum class Type(val num: Int, val str: String) {
        HAPPINESS(0, "ハピネスBOX"),
        PREMIUM(1, "プレミアムBOX"),
        EVENT(2, "イベント"),
        PICK_UP(3, "ピックアップガチャ"),
        OTHER(-1, "その他")
    }
}
