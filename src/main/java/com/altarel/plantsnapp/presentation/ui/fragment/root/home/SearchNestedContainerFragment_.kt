/*
 * Subclass of SearchNestedContainerFragment. In onCreate it fills screenType and initialCategory
 * from fragment arguments and saved state. It inflates fragment_search_nested_container when the
 * superclass gives no view, and tracks the root view for lookups by id. It registers no listener
 * itself, but still swaps in its own notifier during onCreate and fires it from onViewCreated.
 * FragmentBuilder_ writes the argument keys that injectFragmentArguments_ reads back.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.SearchNestedScreen

import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedNotifier

class SearchNestedContainerFragment_ : SearchNestedContainerFragment(), HasViews {

    private var contentView_: View? = null
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registrations made during onCreate go to this fragment's notifier, and the previous
        // notifier is restored afterwards.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        // Fields are set before the superclass onCreate, well before onActivityCreated reads them
        // to choose the child screens.
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        // Null before onCreateView and after onDestroyView.
        return if (contentView_ == null) null else contentView_!!.findViewById<T>(id)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_search_nested_container, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        // Arguments are applied first, then saved state, so restored values win after recreation.
        injectFragmentArguments_()
        restoreSavedInstanceState_(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    private fun injectFragmentArguments_() {
        val args = arguments
        if (args != null) {
            if (args.containsKey(SCREEN_TYPE_ARG)) {
                // Only keys that are present are read, so a missing screenType argument keeps the
                // POPULAR_PLANT default.
                screenType = args.getSerializable(SCREEN_TYPE_ARG) as ISearchNestedView.ScreenType
            }
            if (args.containsKey(INITIAL_CATEGORY_ARG)) {
                initialCategory = args.getSerializable(INITIAL_CATEGORY_ARG) as SearchNestedScreen?
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both keys are written on every save, so a bundle saved here always contains them when it
        // is restored.
        outState.putSerializable(SCREEN_TYPE_ARG, screenType)
        outState.putSerializable(INITIAL_CATEGORY_ARG, initialCategory)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        // Reads both keys without a presence check; onSaveInstanceState above always writes them.
        screenType = savedInstanceState.getSerializable(SCREEN_TYPE_ARG) as ISearchNestedView.ScreenType
        initialCategory = savedInstanceState.getSerializable(INITIAL_CATEGORY_ARG) as SearchNestedScreen?
    }

    open class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, SearchNestedContainerFragment>() {

        override fun build(): SearchNestedContainerFragment {
            // Always builds the subclass so that argument injection runs; args become the
            // fragment's arguments.
            val fragment_ = SearchNestedContainerFragment_()
            fragment_.arguments = args
            return fragment_
        }

        /**
         * Example: builder().screenType(YOUR_HOME).initialCategory(screen).build() stores both
         * values, and onCreate copies them into screenType and initialCategory.
         */
        fun screenType(screenType: ISearchNestedView.ScreenType?): FragmentBuilder_ {
            args.putSerializable(SCREEN_TYPE_ARG, screenType)
            return this
        }

        fun initialCategory(initialCategory: SearchNestedScreen?): FragmentBuilder_ {
            args.putSerializable(INITIAL_CATEGORY_ARG, initialCategory)
            return this
        }
    }

    companion object {

        const val SCREEN_TYPE_ARG = "screenType"
        const val INITIAL_CATEGORY_ARG = "initialCategory"

        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }

}
