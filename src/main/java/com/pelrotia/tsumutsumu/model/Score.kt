/*
 * Three integer values named init, up and max, each zero by default.
 */
package com.pelrotia.tsumutsumu.model

data class Score(
    val init: Int = 0,
    val up: Int = 0,
    val max: Int = 0
)
