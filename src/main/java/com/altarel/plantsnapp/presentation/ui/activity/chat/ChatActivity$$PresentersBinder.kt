/*
 * Describes ChatActivity's two presenters to Moxy: the chat presenter and the media presenter. For
 * each field binder, Moxy builds the presenter through the activity's matching provide method, and
 * bind then writes it into the matching lateinit field. Both presenters are built from the one
 * chat subcomponent inside the activity, so they share the module's arguments.
 */
package com.altarel.plantsnapp.presentation.ui.activity.chat

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.altarel.plantsnapp.presentation.presenter.media.MediaPresenter
import com.altarel.plantsnapp.presentation.ui.activity.chat.presenter.ChatPresenter

/**
 * Lists the presenter fields of ChatActivity so Moxy can create both presenters and assign them.
 */
class `ChatActivity$$PresentersBinder` : PresenterBinder<ChatActivity>() {

    /**
     * Rebuilt on every call and lists chat before media; each presenter field of ChatActivity has
     * one binder here.
     */
    override fun getPresenterFields(): List<PresenterField<ChatActivity>> {
        val presenters = arrayListOf<PresenterField<ChatActivity>>()
        presenters.add(chatPresenterBinder())
        presenters.add(mediaPresenterBinder())
        return presenters
    }

    /**
     * LOCAL with a null tag: each presenter belongs to this activity instance and survives
     * rotation.
     */
    inner class chatPresenterBinder : PresenterField<ChatActivity>(
            "chatPresenter",
            PresenterType.LOCAL,
            null,
            ChatPresenter::class.java
    ) {
        override fun bind(target: ChatActivity, presenter: MvpPresenter<*>) {
            // The cast matches ChatPresenter::class.java, the class this field declares to Moxy.
            target.chatPresenter = presenter as ChatPresenter
        }

        override fun providePresenter(delegated: ChatActivity): MvpPresenter<*> {
            return delegated.provideChatPresenter()
        }
    }

    /**
     * Same scheme as the chat binder, for the presenter behind the camera and gallery picks.
     */
    inner class mediaPresenterBinder : PresenterField<ChatActivity>(
            "mediaPresenter",
            PresenterType.LOCAL,
            null,
            MediaPresenter::class.java
    ) {
        override fun bind(target: ChatActivity, presenter: MvpPresenter<*>) {
            target.mediaPresenter = presenter as MediaPresenter
        }

        override fun providePresenter(delegated: ChatActivity): MvpPresenter<*> {
            return delegated.provideMediaPresenter()
        }
    }
}
