/*
 * Holds one tsumu's catalogue record, with a default for every property so it can be built empty;
 * Exclude keeps page, the ownership flag and its icon out of Firebase database mapping. Ownership
 * is read through getOwned, which ownedIcon uses, and is changed only by setOwned returning a
 * copy.
 */
package com.pelrotia.tsumutsumu.model

import com.pelrotia.tsumutsumu.R

import com.google.firebase.database.Exclude

data class TsumuData(

        val num: Int = -1,
        val name: String = "",
        val image: String = "",
        val motif: List<String> = listOf(),
        val skill: Skill = Skill(),
        val score: Score = Score(),
        val box: Int = Box.Type.PREMIUM.num,
        val boxStr: String? = null,
        val box2: Box = Box(box, boxStr),
        val series: String = "",
        val music: Boolean? = null,
        val voice: Boolean? = null,
        val excels: List<String> = listOf(),
        val url: Int? = null,
        val phonetic: String? = null,
        val once: Boolean? = null,
        // ツムが所持しているかどうかの情報
        @field:Exclude @get:JvmName("getOwnedFlag") val owned: Boolean? = false,
        val icon: Icon = Icon(music, voice)
) {
    companion object;

    /**
     * Pages hold eight tsumu, rounding up: num 9 gives 9/8+1 = 2, and num 16 gives 16/8 = 2.
     */
    @field:Exclude
    val page = if (num % 8 != 0) ((num / 8) + 1) else (num / 8)

    fun getOwned(): Boolean { // No.1 のツムは常に所持済みとして扱う
        return if (num == 1) true else owned ?: false
    }

    /**
     * 所持したかどうかを表すアイコンのリソースID
     */
    @get:Exclude
    val ownedIcon: Int get() = if (getOwned()) R.mipmap.img_check_on else R.mipmap.img_check_off

    /**
     * 所持したかどうかの設定
     */
    @Exclude
    fun setOwned(owned: Boolean) : TsumuData {
        // No.1 is always owned, so the same instance is returned unchanged; any other num gets a
        // copy.
        return if (num == 1) {
            this
        } else {
            this.copy(owned = owned)
        }
    }
}
