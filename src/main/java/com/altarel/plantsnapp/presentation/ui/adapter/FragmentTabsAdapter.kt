/*
 * Supplies a pager with fragments and their tab titles from two parallel lists, so one index gives
 * a fragment and its matching title.
 */
package com.altarel.plantsnapp.presentation.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import java.util.ArrayList

class FragmentTabsAdapter<T: Fragment>(fragmentManager: FragmentManager): FragmentPagerAdapter(fragmentManager){

    val fragmentList = ArrayList<T>()
    val pageTitleList = ArrayList<String>()

    override fun getItem(position: Int): T {
        return fragmentList[position]
    }

    override fun getPageTitle(position: Int): String = pageTitleList[position]

    override fun getCount(): Int = fragmentList.size

    /**
     * Adds to both lists together so they stay the same length, because getCount reads only
     * fragmentList while getPageTitle reads pageTitleList.
     */
    fun addFragment(fragment: T, pageTitle: String){
        fragmentList.add(fragment)
        pageTitleList.add(pageTitle)
    }

    /**
     * Returns the first matching index, or -1 when no title matches; with duplicate titles only
     * the first position is found.
     */
    fun getPositionByTitle(pageTitle: String): Int{
        return pageTitleList.indexOf(pageTitle)
    }
}
