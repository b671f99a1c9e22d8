/*
 * Sets up the home feed fragment. builder().build() makes a new HomeFragment_ with the builder's
 * arguments. onCreate registers this fragment on its own notifier, and onCreateView keeps the
 * inflated view in contentView_. onViewCreated fires the notifier, so onViewChanged binds the
 * search tile to inspiredViewGroupClick and then calls afterViews. contentView_ goes back to null
 * in onDestroyView, so lookups made between views find nothing.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

/**
 * Subclass of HomeFragment that inflates R.layout.fragment_home, binds the search tile click and
 * then calls afterViews; create it through builder() so this wiring is present.
 */
class HomeFragment_ : HomeFragment(), HasViews, OnViewChangedListener {
    /**
     * Private to each fragment; it fires only from this fragment's onViewCreated.
     */
    private val onViewChangedNotifier_ = OnViewChangedNotifier()
    /**
     * Reference to the view, held from onCreateView until onDestroyView.
     */
    private var contentView_: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The notifier is swapped in only around init_ so the listener registration lands on this
        // fragment's own notifier, then the previous one is restored.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    /**
     * Returns null before onCreateView and after onDestroyView instead of touching a stale view.
     */
    override fun <T : View> internalFindViewById(id: Int): T? {
        return if (contentView_ == null) null else contentView_!!.findViewById<T>(id)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A layout returned by the superclass takes precedence; fragment_home is inflated only
        // when that is null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            // Inflated without attaching, since the fragment manager places the returned view into
            // container.
            contentView_ = inflater.inflate(R.layout.fragment_home, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A fragment kept on the back stack no longer holds its old view tree through this field.
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        // Runs while this fragment's notifier is installed, so the listener is registered on it
        // and not on a shared one.
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fired for every new view, so after the view is recreated the tile is rebound and
        // afterViews runs again.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        // Resolved through contentView_, so the id must belong to fragment_home or to the view the
        // superclass returned.
        val inspiredSearchGroup = hasViews.internalFindViewById<View>(R.id.inspiredSearchGroup)
        // A missing id just leaves that click unbound.
        if (inspiredSearchGroup != null) {
            inspiredSearchGroup.setOnClickListener { inspiredViewGroupClick() }
        }
        // Runs after the click listener is set, so afterViews sees a fully bound view.
        afterViews()
    }

    /**
     * build is typed to return HomeFragment, but the object it returns is always a HomeFragment_.
     */
    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, HomeFragment>() {
        override fun build(): HomeFragment {
            val fragment_ = HomeFragment_()
            fragment_.arguments = args
            return fragment_
        }
    }

    companion object {
        /**
         * Static for Java callers, who can write HomeFragment_.builder().build().
         */
        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }
}
