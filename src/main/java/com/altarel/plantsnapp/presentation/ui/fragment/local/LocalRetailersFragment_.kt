/*
 * Extends LocalRetailersFragment to supply its view, its `product` and its back-button handling.
 * It inflates fragment_local_retailers only when the parent returns no view. It fills `product`
 * from the arguments and then from saved state. onCreate swaps in this instance's notifier so that
 * init_ registers the listener on it. Later, onViewCreated fires that notifier, and onViewChanged
 * finds views through the stored content view, wires backImageView and calls afterViews. Instances
 * come from builder(), whose product() call writes the argument bundle that build() attaches.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.local

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Product

import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class LocalRetailersFragment_ : LocalRetailersFragment(), HasViews, OnViewChangedListener {

    private var contentView_: View? = null

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The static notifier is replaced by this instance's notifier so that the registration in
        // init_ lands on onViewChangedNotifier_. The earlier notifier is put back once
        // super.onCreate returns.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        // Runs before super.onCreate, so `product` is already set when the parent's onCreate runs.
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        val view = contentView_
        // Returns null before onCreateView and after onDestroyView, so onViewChanged then skips
        // the click wiring.
        return if (view == null) null else view.findViewById(id) as T?
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The parent's view takes priority, and the layout is inflated only when super returns
        // null; inflater!! throws if it is null at that point.
        var contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            contentView_ = inflater!!.inflate(R.layout.fragment_local_retailers, container, false)
        }
        // Stored for internalFindViewById and cleared in onDestroyView so the destroyed view
        // hierarchy is not kept.
        this.contentView_ = contentView_
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        injectFragmentArguments_()
        // Arguments are read first and saved state second, so a restored product replaces the
        // argument value.
        restoreSavedInstanceState_(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Calls onViewChanged through the listener registered in init_, once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        val view_backImageView = hasViews.internalFindViewById<View>(R.id.backImageView)
        if (view_backImageView != null) {
            view_backImageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@LocalRetailersFragment_.backImageViewClick()
                }
            })
        }
        // afterViews runs even when backImageView is missing from the layout.
        afterViews()
    }

    private fun injectFragmentArguments_() {
        val args = arguments
        if (args != null) {
            if (args.containsKey(LocalRetailersFragment_.PRODUCT_ARG)) {
                product = args.getParcelable<Product>(LocalRetailersFragment_.PRODUCT_ARG)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The product is saved under the same key used for arguments.
        outState.putParcelable(LocalRetailersFragment_.PRODUCT_ARG, product)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        // Runs whenever a bundle exists, so `product` becomes null if the key is absent, because
        // getParcelable returns null for a missing key.
        product = savedInstanceState.getParcelable<Product>(LocalRetailersFragment_.PRODUCT_ARG)
    }

    companion object {

        const val PRODUCT_ARG = "product"

        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, LocalRetailersFragment>() {
        override fun build(): LocalRetailersFragment {
            val fragment_ = LocalRetailersFragment_()
            // `args` holds whatever product() put in; injectFragmentArguments_ reads it back in
            // onCreate.
            fragment_.arguments = args
            return fragment_
        }

        fun product(product: Product?): FragmentBuilder_ {
            args.putParcelable(LocalRetailersFragment_.PRODUCT_ARG, product)
            return this
        }
    }
}
