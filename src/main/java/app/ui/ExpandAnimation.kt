/*
 * Grows a view's height linearly from zero to targetHeight, then sets WRAP_CONTENT on the last
 * frame so the view settles at its content height.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

class ExpandAnimation internal constructor(
    private val view: View,
    private val targetHeight: Int
) : Animation() {

    override fun willChangeBounds(): Boolean {
        return true
    }

    override fun applyTransformation(
        interpolatedTime: Float,
        animation: Transformation
    ) {
        val layoutParams = view.layoutParams
        // With targetHeight 300 and interpolatedTime 0.5, the height is 150.
        layoutParams.height =
            if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (targetHeight * interpolatedTime).toInt()
        view.requestLayout()
    }
}
