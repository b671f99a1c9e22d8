/*
 * Provides the fragment's lifecycle plumbing. onCreate loads retailerId and retailer from the
 * arguments, then from any saved state, before the superclass onCreate runs. onCreateView supplies
 * the retailer contact layout, and onViewCreated sends a view-changed notification that wires the
 * back button and calls afterViews. onSaveInstanceState writes both values back under the same
 * keys the arguments use. The nested builder creates an instance that carries those values in its
 * argument bundle.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.retailer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Retailer

import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class RetailersContactFragment_ : RetailersContactFragment(), HasViews, OnViewChangedListener {
    private var contentView_: View? = null
    private val onViewChangedNotifier_: OnViewChangedNotifier = OnViewChangedNotifier()
    override fun onCreate(savedInstanceState: Bundle?) {
        // Swaps in this fragment's notifier so that the listener registered in init_ lands on it,
        // then restores the previous notifier once the superclass has run.
        val previousNotifier: OnViewChangedNotifier? = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    /**
     * Returns null before onCreateView and after onDestroyView, when no content view is held.
     */
    override fun <T : View?> internalFindViewById(id: Int): T? {
        return if (contentView_ == null) {
            null
        } else contentView_!!.findViewById<T>(id) as T?
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        // Inflates the layout only when the superclass returns no view; attachToRoot is false
        // because the fragment manager adds the view itself.
        if (contentView_ == null) {
            contentView_ = inflater!!.inflate(R.layout.fragment_retailer_contact, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the destroyed view, so lookups return null until the next onCreateView.
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        // Arguments are read first so that saved values, restored next, override them.
        injectFragmentArguments_()
        restoreSavedInstanceState_(savedInstanceState)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        val _view: View? = hasViews.internalFindViewById(R.id.backImageView)
        // If the layout has no back view, no listener is set.
        if (_view != null) {
            _view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    this@RetailersContactFragment_.backImageViewClick()
                }
            })
        }
        // Runs after the click wiring, once for each view creation.
        afterViews()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(RETAILER_ID_ARG, retailerId)
        outState.putParcelable(RETAILER_ARG, retailer)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        // Null on first creation, which leaves the argument values in place.
        if (savedInstanceState == null) {
            return
        }
        retailerId = savedInstanceState.getString(RETAILER_ID_ARG)
        retailer = savedInstanceState.getParcelable(RETAILER_ARG)
    }

    private fun injectFragmentArguments_() {
        val args: Bundle? = getArguments()
        if (args != null) {
            // A missing key leaves the current value untouched.
            if (args.containsKey(RETAILER_ID_ARG)) {
                retailerId = args.getString(RETAILER_ID_ARG)
            }
            if (args.containsKey(RETAILER_ARG)) {
                retailer = args.getParcelable(RETAILER_ARG)
            }
        }
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, RetailersContactFragment>() {
        override fun build(): RetailersContactFragment {
            val fragment_: RetailersContactFragment_ = RetailersContactFragment_()
            // injectFragmentArguments_ reads these arguments back when the fragment is created.
            fragment_.setArguments(args)
            return fragment_
        }

        fun retailerId(retailerId: String?): FragmentBuilder_ {
            args.putString(RETAILER_ID_ARG, retailerId)
            return this
        }

        fun retailer(retailer: Retailer?): FragmentBuilder_ {
            args.putParcelable(RETAILER_ARG, retailer)
            return this
        }
    }

    companion object {
        /**
         * Keys shared by the argument bundle and the saved state.
         */
        const val RETAILER_ID_ARG = "retailerId"
        const val RETAILER_ARG = "retailer"
        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }
}
