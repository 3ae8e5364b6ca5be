/*
 * Two layout choices, each tied to a fixed integer code kept in num.
 */
package com.pelrotia.tsumutsumu.model

enum class Layout(val num: Int) {
    GRID(0), LIST(1)
}
