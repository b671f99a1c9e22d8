/*
 * Extends RegionsFragment with view lifecycle and listener wiring for the AndroidAnnotations
 * library. onCreate installs this fragment's own OnViewChangedNotifier while registering itself as
 * a listener. onCreateView inflates the regions layout and keeps it in contentView_. onViewCreated
 * then notifies the listener, which hooks up the cancel click and the search text watcher before
 * calling afterViews. FragmentBuilder_ creates instances of this subclass and passes the collected
 * arguments to them.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.create

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.altarel.plantsnapp.R
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class RegionsFragment_ : RegionsFragment(), HasViews, OnViewChangedListener {
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The global notifier is swapped so that init_ registers with this fragment's notifier.
        // The previous one is restored afterwards, so other components keep theirs.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T: View> internalFindViewById(id: Int): T? {
        // Returns null before the view is created or after it is destroyed, because contentView_
        // is then null.
        return contentView_?.findViewById(id)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_regions, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference stops later lookups from finding views that are no longer shown.
        contentView_ = null
    }

    private var contentView_: View? = null

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    override fun onViewCreated(view_: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view_, savedInstanceState)
        // Notifying only after super has run ensures the lookups in onViewChanged find the
        // inflated views.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    /**
     * This runs for each newly created view, so every new view hierarchy gets its own listeners.
     * afterViews comes last, so the listeners are already attached when it sets focus.
     */
    override fun onViewChanged(hasViews: HasViews) {
        val cancelButtonView = hasViews.internalFindViewById<View>(R.id.cancelButton)
        cancelButtonView?.setOnClickListener { cancelButtonClick() }
        val searchTextView = hasViews.internalFindViewById<TextView>(R.id.searchEditText)
        searchTextView?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                searchEditTextAfterTextChange()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        afterViews()
    }

    companion object {
        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }

    open class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, RegionsFragment>() {
        override fun build(): RegionsFragment {
            val fragment_ = RegionsFragment_()
            // Arguments collected by the builder become the fragment's arguments bundle.
            fragment_.arguments = args
            return fragment_
        }
    }
}
