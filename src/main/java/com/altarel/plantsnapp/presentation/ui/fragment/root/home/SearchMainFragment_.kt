/*
 * Extends SearchMainFragment with the AndroidAnnotations plumbing it relies on. During onCreate,
 * fragment arguments and saved state are copied into searchNestedScreen. The layout is inflated
 * when the superclass supplies no view. Once the view exists, the cancel button and the search
 * field are wired to the superclass handlers, and then afterViews runs. View lookups go through
 * contentView_, which lives only between onCreateView and onDestroyView. FragmentBuilder_ writes
 * the same argument key that injectFragmentArguments_ later reads, so a fragment built through
 * builder() receives that argument.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.SearchNestedScreen

import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class SearchMainFragment_ : SearchMainFragment(), HasViews, OnViewChangedListener {

    /**
     * Root view returned by onCreateView. It is null before that call and after onDestroyView, so
     * internalFindViewById returns null in those windows.
     */
    private var contentView_: View? = null
    /**
     * Per-instance notifier. Listeners registered while it is swapped in during onCreate are
     * called from onViewCreated.
     */
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The static registration in init_ goes to whichever notifier is current. This one is
        // installed first and the previous one is restored afterwards, which keeps other
        // fragments' listeners apart from this one's.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        // init_ runs before the superclass onCreate, so searchNestedScreen is already filled from
        // arguments or saved state when it runs.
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
            // Fallback layout used when the superclass builds no view itself.
            contentView_ = inflater.inflate(R.layout.fragment_search_main, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        // Arguments are applied before saved state, so a value restored after recreation overrides
        // the one taken from the arguments.
        injectFragmentArguments_()
        restoreSavedInstanceState_(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        // Either view may be absent from the layout. A null lookup only skips that view's
        // listeners, and afterViews still runs.
        val cancelButtonView = hasViews.internalFindViewById<View>(R.id.cancel_button)
        val searchInput = hasViews.internalFindViewById<TextView>(R.id.searchEditText)
        if (cancelButtonView != null) {
            cancelButtonView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@SearchMainFragment_.cancelButtonClick()
                }
            })
        }
        if (searchInput != null) {
            searchInput.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                    // The handler's return value decides whether the touch is consumed; a true
                    // result keeps the field from handling the event itself.
                    return this@SearchMainFragment_.searchEditTextTouch(view, motionEvent)
                }
            })
            searchInput.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                }

                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int,
                                               i2: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // Only the after-change callback is forwarded; the other two watcher callbacks
                    // do nothing.
                    this@SearchMainFragment_.searchEditTextAfterTextChange()
                }
            })
        }
        afterViews()
    }

    private fun injectFragmentArguments_() {
        val args = arguments
        if (args != null) {
            if (args.containsKey(SEARCH_NESTED_SCREEN_ARG)) {
                searchNestedScreen = args.getSerializable(SEARCH_NESTED_SCREEN_ARG) as SearchNestedScreen?
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written on every save, null included, so restoring from this bundle sets
        // searchNestedScreen to exactly the stored value.
        outState.putSerializable(SEARCH_NESTED_SCREEN_ARG, searchNestedScreen)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        // A missing key also yields null here, which overwrites any value taken from the
        // arguments.
        searchNestedScreen = savedInstanceState.getSerializable(SEARCH_NESTED_SCREEN_ARG) as SearchNestedScreen?
    }

    open class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, SearchMainFragment>() {

        override fun build(): SearchMainFragment {
            // Always creates the subclass so that the injection above runs. args become the
            // fragment's arguments, which the framework keeps across recreation.
            val fragment_ = SearchMainFragment_()
            fragment_.arguments = args
            return fragment_
        }

        /**
         * Example: builder().searchNestedScreen(screen).build() stores screen under
         * "searchNestedScreen", and the new fragment's onCreate copies it back into
         * searchNestedScreen.
         */
        fun searchNestedScreen(searchNestedScreen: SearchNestedScreen?): FragmentBuilder_ {
            args.putSerializable(SEARCH_NESTED_SCREEN_ARG, searchNestedScreen)
            return this
        }

    }

    companion object {

        const val SEARCH_NESTED_SCREEN_ARG = "searchNestedScreen"

        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }

}
