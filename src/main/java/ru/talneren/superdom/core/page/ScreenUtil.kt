/*
 * Multiplies a dp amount by the system display density and rounds it to whole pixels.
 */
package ru.talneren.superdom.core.page

import android.content.res.Resources
import kotlin.math.roundToInt

object ScreenUtil {

    /** dp to pixels. */
    fun toDP(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
