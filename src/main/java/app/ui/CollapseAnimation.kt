/*
 * Shrinks a view's height linearly from startHeight toward zero, then hides it with GONE on the
 * final frame instead of setting the height to zero.
 */
package app.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class CollapseAnimation internal constructor(
    private val view: View,
    private val startHeight: Int
) : Animation() {

    override fun willChangeBounds(): Boolean {
        return true
    }

    override fun applyTransformation(
        interpolatedTime: Float,
        animation: Transformation
    ) {
        if (interpolatedTime == 1f) {
            view.visibility = View.GONE
        } else {
            val layoutParams = view.layoutParams
            // With startHeight 200 and interpolatedTime 0.25, the height becomes 200 - 50 = 150.
            layoutParams.height = startHeight - (startHeight * interpolatedTime).toInt()
            view.requestLayout()
        }
    }
}
