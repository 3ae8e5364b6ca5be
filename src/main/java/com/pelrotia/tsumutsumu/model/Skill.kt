/*
 * Turns a raw level count into a skill level and a progress percent, using the increments in up.
 * getSkillLevel places the level among cumulative thresholds built from up, and skillPercent
 * reuses that skill level to pick which increment divides the progress. The level is a constructor
 * value, so setSkillLevel returns a copy rather than changing this object.
 */
package com.pelrotia.tsumutsumu.model

import com.google.firebase.database.Exclude

data class Skill(
    val name: String = "",
    val activate: String = "",
    val effect: List<String> = arrayListOf("-", "-", "-", "-", "-", "-"),
    val up: List<Int> = arrayListOf(0, 0, 0, 0, 0),
    val type: String = "",
    val stop: Boolean = true,
    val bomb: Boolean = false,
    @field:Exclude
    val level: Int = 0
) {
    @Exclude
    fun setSkillLevel(level: Int): Skill = this.copy(level = level)

    /**
     * Total of up plus one; up 2,3,4,5,6 gives 21, the top level.
     */
    @get:Exclude
    val sum: Int
        get() = this.up.sum() + 1

    @Exclude
    fun getSkillLevel(level: Int?): Int {
        // With up 2,3,4,5,6 the thresholds are 3,6,10,15,21, so level 8 gives 3.
        val up = this.up
        // Cumulative level at which each skill level is reached
        val slv = ArrayList<Int>()
        for (i in 1..up.size) {
            if (up[i - 1] != 0) {
                slv.add(up.take(i).sum() + 1)
            }
        }
        val sum = this.sum
        val f = fun(): Int {
            // Ranges share their ends and the first match wins, so threshold 6 gives 2, not 3.
            when (level) {
                // A level past the total has no step, so it matches nothing.
                !in (1..sum) -> {
                    return 0
                }
                in (1..slv[0]) -> {
                    return 1
                }
                in (slv[0]..slv[1]) -> {
                    return 2
                }
                in (slv[1]..slv[2]) -> {
                    return 3
                }
                in (slv[2]..slv[3]) -> {
                    return 4
                }
                in (slv[3]..slv[4]) -> {
                    return 5
                }
                slv[5] -> {
                    return 6
                }
                else -> {
                    return 0
                }
            }
        }
        // The top level bypasses the ranges and reports skillLevelMax.
        if (level == sum)
            return skillLevelMax
        return when (level == null || level == 0) {
            true -> 0
            else -> f()
        }
    }

    @get:Exclude
    val skillLevelMax: Int
        get() {
            // Leading nonzero entries of up plus one: 2,3,0,0,0 gives 3, and all five nonzero give
            // 6.
            var slv = 0
            for ((index, lv) in this.up.withIndex()) {
                slv = index + 1
                if (lv == 0) break
                if (index == 4) slv = 6
            }
            return slv
        }

    @get:Exclude
    val skillPercent: Int
        get() {
            val up = this.up
            val slv = ArrayList<Int>()
            for (i in 1..up.size) {
                if (up[i - 1] != 0) {
                    slv.add(up.take(i).sum() + 1)
                }
            }
            // No nonzero increment means no thresholds, so any set level counts as complete.
            if (slv.isEmpty()) return (if (this.level == 0) 0 else 100)
            val skillLevel = getSkillLevel(this.level)
            val f = fun(level: Int): Int {
                return when (level) {
                    in (slv.take((slv.size - 1).coerceAtLeast(0))), 0, 1 -> {
                        0
                    }
                    slv.last() -> {
                        100
                    }
                    else -> {
                        // Progress past the previous threshold over the current increment: level 8
                        // is skill level 3, so (8-6)/4 gives 50.
                        when (skillLevel) {
                            0 -> 0
                            1 -> ((this.level - 1).toFloat() / this.up[0] * 100).toInt()
                            else -> ((this.level - slv[skillLevel - 2]).toFloat() / this.up[skillLevel - 1] * 100).toInt()
                        }
                    }
                }
            }
            return f(this.level)
        }
}
