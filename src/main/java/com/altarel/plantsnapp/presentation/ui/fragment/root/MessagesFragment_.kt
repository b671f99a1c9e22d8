/*
 * Subclass of MessagesFragment that wires up its AndroidAnnotations view callbacks. onCreate
 * registers it with its own OnViewChangedNotifier, and onCreateView inflates fragment_messages
 * when the superclass returns no view. onViewCreated then fires onViewChanged, which hooks up the
 * floating button's click handler and runs afterViews. Views are looked up in the stored content
 * view, which onDestroyView clears, and builder() creates instances carrying arguments.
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

class MessagesFragment_ : MessagesFragment(), HasViews, OnViewChangedListener {
  private val onViewChangedNotifier_ = OnViewChangedNotifier()
  private var contentView_: View? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    // The swap makes the registration in init_ go to this fragment's notifier, and the previous
    // notifier is put back afterwards.
    val contextNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
    init_(savedInstanceState)
    super.onCreate(savedInstanceState)
    OnViewChangedNotifier.replaceNotifier(contextNotifier_)
  }

  /**
   * This gives null before onCreateView and after onDestroyView, when contentView_ is unset.
   */
  override fun <T : View?> internalFindViewById(id: Int): T 
      = contentView_?.findViewById<T>(id) as T

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState)
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_messages, container, false)
    }
    return contentView_
  }

  override fun onDestroyView() {
    super.onDestroyView()
    contentView_ = null
  }

  private fun init_(savedInstanceState: Bundle?) {
    OnViewChangedNotifier.registerOnViewChangedListener(this)
  }

  override fun onViewChanged(hasViews: HasViews) {

    hasViews.internalFindViewById<View?>(R.id.createChatFloatingButton)?.let {
      it.setOnClickListener {
        createChatFloatingButtonClick()
      }
    }
    // afterViews runs only once the view exists, since it reaches view.messagesRecyclerView.
    afterViews()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    onViewChangedNotifier_.notifyViewChanged(this)
  }

  class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, MessagesFragment>() {
    override fun build(): MessagesFragment {
      val fragment_ = MessagesFragment_()
      // Arguments collected by the builder go into the new instance.
      fragment_.arguments = args
      return fragment_    }
  }

  companion object {
    @JvmStatic
    fun builder(): FragmentBuilder_ {
      return FragmentBuilder_()
    }
  }
}
