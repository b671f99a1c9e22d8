/*
 * Subclass of SearchNestedFragment. During onCreate it copies screenType and headerCategory from
 * arguments and saved state. It inflates fragment_search_nested when the superclass gives no view.
 * Once the view exists, it wires the header group click to headerViewGroupClick and then calls
 * afterViews. The screen type travels as a Serializable and the header category as a Parcelable,
 * both in arguments and in saved state. SearchNestedContainerFragment builds it through
 * FragmentBuilder_, passing the screen's type and header category.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.interfaces.ISearchCategoryEntity

import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class SearchNestedFragment_ : SearchNestedFragment(), HasViews, OnViewChangedListener {

    /**
     * Root view. It is null outside the span from onCreateView to onDestroyView, so view lookups
     * return null then.
     */
    private var contentView_: View? = null
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Makes the registration in init_ land on this fragment's notifier, which onViewCreated
        // fires. The previous notifier is restored afterwards.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        // Fields from arguments and saved state are set before the superclass onCreate runs.
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        return if (contentView_ == null) null else contentView_!!.findViewById<T>(id)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_search_nested, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        // Registers this fragment so that onViewChanged runs once its view is created.
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        injectFragmentArguments_()
        restoreSavedInstanceState_(savedInstanceState)
    }

    override fun onViewChanged(hasViews: HasViews) {
        // If the layout has no header_view_group, no click listener is set, but afterViews still
        // runs.
        val headerViewGroup = hasViews.internalFindViewById<View>(R.id.header_view_group)
        if (headerViewGroup != null) {
            headerViewGroup.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@SearchNestedFragment_.headerViewGroupClick()
                }
            })
        }
        // Runs after the listeners are attached, so afterViews sees a wired view.
        afterViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    private fun injectFragmentArguments_() {
        val args = arguments
        if (args != null) {
            if (args.containsKey(SCREEN_TYPE_ARG)) {
                screenType = args.getSerializable(SCREEN_TYPE_ARG) as ISearchNestedView.ScreenType
            }
            if (args.containsKey(HEADER_CATEGORY_ARG)) {
                // Stored as a Parcelable and cast back; a null stored value stays null.
                headerCategory = args.getParcelable<Parcelable>(HEADER_CATEGORY_ARG) as ISearchCategoryEntity?
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(SCREEN_TYPE_ARG, screenType)
        // headerCategory must be a Parcelable to be stored here, as the builder's putParcelable
        // also requires.
        outState.putParcelable(HEADER_CATEGORY_ARG, headerCategory)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        screenType = savedInstanceState.getSerializable(SCREEN_TYPE_ARG) as ISearchNestedView.ScreenType
        // onSaveInstanceState writes both keys on every save, so these reads see the saved values.
        headerCategory = savedInstanceState.getParcelable<Parcelable>(HEADER_CATEGORY_ARG) as ISearchCategoryEntity?
    }

    open class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, SearchNestedFragment>() {

        override fun build(): SearchNestedFragment {
            // Builds the subclass so that injection runs; args become its arguments.
            val fragment_ = SearchNestedFragment_()
            fragment_.arguments = args
            return fragment_
        }

        /**
         * Example: the container calls screenType(YOUR_HOME_PLANT).headerCategory(category),
         * storing both values under "screenType" and "headerCategory" for onCreate to read back.
         */
        fun screenType(screenType: ISearchNestedView.ScreenType?): FragmentBuilder_ {
            args.putSerializable(SCREEN_TYPE_ARG, screenType)
            return this
        }

        fun headerCategory(headerCategory: ISearchCategoryEntity?): FragmentBuilder_ {
            args.putParcelable(HEADER_CATEGORY_ARG, headerCategory)
            return this
        }
    }

    companion object {

        const val SCREEN_TYPE_ARG = "screenType"
        const val HEADER_CATEGORY_ARG = "headerCategory"

        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }

}
