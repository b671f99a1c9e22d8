/*
 * Converts dp or sp to whole pixels, and pixels back to dp, using the display density or the
 * scaled font density. Each result is rounded to the nearest integer.
 */
package com.altarel.plantsnapp.presentation.util.ext

import android.content.Context
import android.content.res.Resources
import kotlin.math.roundToInt

fun Context.dp2px(dp: Float) = (dp * this.resources.displayMetrics.density).roundToInt()

fun Context.sp2px(sp: Float) = (sp * this.resources.displayMetrics.scaledDensity).roundToInt()

fun Resources.dp2px(dp: Float) = (dp * this.displayMetrics.density).roundToInt()

fun Resources.sp2px(sp: Float) = (sp * this.displayMetrics.scaledDensity).roundToInt()

/**
 * Divides instead of multiplying, so 15 px at density 2.0 gives 7.5, which roundToInt turns into
 * 8.
 */
fun Resources.px2dp(px: Int) = (px / this.displayMetrics.density).roundToInt()
