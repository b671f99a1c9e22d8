/*
 * Subclass that owns the home layout's view. It inflates the layout when the parent supplies none,
 * keeps the root for id lookups, and calls afterViews each time a view is created. A static
 * notifier is swapped in during onCreate so this fragment registers as the listener of its own
 * notifier; the nested builder creates instances with arguments attached.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class InitialHomeFragment_ : InitialHomeFragment(), HasViews, OnViewChangedListener {
    private var contentView_: View? = null
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Swapping the static notifier first makes init_ register this fragment on its own
        // notifier; the previous one is restored afterwards, so other registrations are
        // unaffected.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        // Returns null between onDestroyView and the next onCreateView, when no root is held.
        return if (contentView_ == null) null else contentView_!!.findViewById<T>(id)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        // When the parent supplies no view, the layout is inflated here; attachToRoot is false
        // because the fragment manager adds the view to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_initial_home, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the root lets the destroyed view be collected and makes id lookups return null.
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Triggers onViewChanged, and so afterViews, after the base class has handled the new
        // view; this repeats each time the view is recreated.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        afterViews()
    }

    open class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, InitialHomeFragment>() {
        override fun build(): InitialHomeFragment {
            val fragment_ = InitialHomeFragment_()
            // Arguments collected by the builder are set before the fragment is attached, so they
            // are kept across recreation.
            fragment_.arguments = args
            return fragment_
        }
    }

    companion object {
        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }
}
