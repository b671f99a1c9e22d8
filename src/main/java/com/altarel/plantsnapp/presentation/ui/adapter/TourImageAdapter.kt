/*
 * Supplies the three tutorial pages to a FragmentPagerAdapter, building each fragment from its
 * builder when the pager asks for that position.
 */
package com.altarel.plantsnapp.presentation.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.altarel.plantsnapp.presentation.ui.fragment.tutorial.TutorialFirstFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.tutorial.TutorialSecondFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.tutorial.TutorialThirdFragment_

class TourImageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
  /**
   * getCount returns this value, so the pager only requests positions 0 to 2.
   */
  private val NUMBER_OF_TUTORIAL_FRAGMENTS = 3

  override fun getItem(pos: Int): Fragment {
    // Any position outside 0 to 2 falls back to the first page instead of failing.
    return when (pos) {
      0 -> TutorialFirstFragment_.builder().build()
      1 -> TutorialSecondFragment_.builder().build()
      2 -> TutorialThirdFragment_.builder().build()
      else -> TutorialFirstFragment_.builder().build()
    }
  }

  override fun getCount(): Int = NUMBER_OF_TUTORIAL_FRAGMENTS
}
