/*
 * A subclass of RetailersFragment that performs the view wiring the AndroidAnnotations annotations
 * ask for. onCreate registers it as a view-changed listener while its own notifier is current.
 * onCreateView inflates fragment_retailers when the parent supplies no view. onViewCreated then
 * notifies the listener, which attaches the back-button click handler and calls afterViews. The
 * builder creates instances and hands its arguments bundle to them.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.retailers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class RetailersFragment_ : RetailersFragment(), HasViews, OnViewChangedListener {

    companion object {
        @JvmStatic
        fun builder(): RetailersFragment_.FragmentBuilder_ {
            return RetailersFragment_.FragmentBuilder_()
        }
    }

    private var contentView_: View? = null
    private val onViewChangedNotifier_: OnViewChangedNotifier? = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Swaps in this fragment's notifier so that init_ registers against it. The previous
        // notifier is restored after super.onCreate, so registrations made elsewhere are
        // unaffected.
        val previousNotifier: OnViewChangedNotifier? = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View?> internalFindViewById(id: Int): T? {
        val view: View? = this.contentView_
        // Returns null once the view is destroyed, because onDestroyView clears contentView_.
        return view?.findViewById(id)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_retailers, container, false)
        }
        return this.contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be released while the fragment
        // instance lives on.
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewChangedNotifier_?.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        val view_backImageView: View? = hasViews.internalFindViewById(R.id.backImageView)
        view_backImageView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@RetailersFragment_.backImageViewClick()
            }
        })
        // afterViews is reached only through this path, after onViewCreated, when view is
        // non-null, so its view!! calls succeed.
        afterViews()
    }

    class FragmentBuilder_ : FragmentBuilder<RetailersFragment_.FragmentBuilder_, RetailersFragment>() {

        override fun build(): RetailersFragment {
            var fragment_ =
                    RetailersFragment_()
            // args comes from FragmentBuilder and carries whatever was put on the builder before
            // build.
            fragment_.arguments = args
            return fragment_
        }
    }
}
