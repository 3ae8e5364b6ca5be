/*
 * Four sort orders as plain constants, without the integer codes Layout carries.
 */
package com.pelrotia.tsumutsumu.model

enum class Sort {
    RELEASE,
    NAME,
    SERIES,
    MAX_SCORE
}
