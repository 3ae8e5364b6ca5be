/*
 * Groups three optional flags; null stays distinct from false, and each defaults to null.
 */
package com.pelrotia.tsumutsumu.model

data class Icon(
    val music: Boolean? = null,
    val voice: Boolean? = null,
    val paint: Boolean? = null
)
