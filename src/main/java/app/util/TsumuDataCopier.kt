/*
 * Copies each TsumuData in a list and gives every copy new Box and Icon objects, so changes to
 * those do not reach the source list.
 */
@file:JvmName("TsumuDataCopier")

package app.util

import com.pelrotia.tsumutsumu.model.Box
import com.pelrotia.tsumutsumu.model.Icon
import com.pelrotia.tsumutsumu.model.TsumuData

fun List<TsumuData>.copyTsumus(): List<TsumuData> {
    return map { tsumu ->
        // BoxとIconは新しいインスタンスを作って差し替える
        val copiedBox = Box(tsumu.box, tsumu.boxStr)
        val copiedIcon = Icon(tsumu.music, tsumu.voice, tsumu.icon.paint)

        tsumu.copy(
            box2 = copiedBox,
            icon = copiedIcon
        )
    }
}
