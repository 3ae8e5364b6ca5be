package com.pelrotia.tsumutsumu.model

/**
 * Versionクラス。
 */
data class Version(
        val app: Long = 0L,
        val db: Long = 0L
)
