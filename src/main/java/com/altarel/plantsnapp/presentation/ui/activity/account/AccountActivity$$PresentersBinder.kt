/*
 * Describes AccountActivity's three presenter fields to the Moxy MVP framework, and says how to
 * create each presenter and how to assign it back. getPresenterFields returns one descriptor per
 * field, in the order account, Twitter, Facebook. Each descriptor uses the field's tag, LOCAL
 * scope, a null presenter id and the presenter class. Each descriptor's providePresenter calls the
 * activity's matching @ProvidePresenter method, and its bind writes the result into the activity's
 * lateinit field.
 */
package com.altarel.plantsnapp.presentation.ui.activity.account

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.altarel.plantsnapp.presentation.presenter.facebook.FacebookPresenter
import com.altarel.plantsnapp.presentation.presenter.twitter.TwitterPresenter
import com.altarel.plantsnapp.presentation.ui.activity.account.presenter.AccountPresenter

class `AccountActivity$$PresentersBinder` : PresenterBinder<AccountActivity>() {
    /**
     * A new list is built on every call, so callers get three fresh descriptor instances each
     * time.
     */
    override fun getPresenterFields(): List<PresenterField<AccountActivity>> {
        val presenters = ArrayList<PresenterField<AccountActivity>>()
        presenters.add(accountPresenterBinder())
        presenters.add(twitterPresenterBinder())
        presenters.add(facebookPresenterBinder())
        return presenters
    }

    /**
     * The descriptor name matches the activity property name; bind writes that property directly.
     */
    inner class accountPresenterBinder :
            PresenterField<AccountActivity>(
                "accountPresenter",
                PresenterType.LOCAL,
                null,
                AccountPresenter::class.java
            ) {
        /**
         * The cast is unchecked, so a presenter of another class throws ClassCastException here
         * instead of landing in the field.
         */
        override fun bind(target: AccountActivity, presenter: MvpPresenter<*>) {
            target.accountPresenter = presenter as AccountPresenter
        }

        /**
         * Creation goes through the activity, so the presenter comes from that activity's lazily
         * built account subcomponent.
         */
        override fun providePresenter(target: AccountActivity): MvpPresenter<*> {
            return target.provideAccountPresenter()
        }
    }

    inner class twitterPresenterBinder :
            PresenterField<AccountActivity>(
                "twitterPresenter",
                PresenterType.LOCAL,
                null,
                TwitterPresenter::class.java
            ) {
        override fun bind(target: AccountActivity, presenter: MvpPresenter<*>) {
            target.twitterPresenter = presenter as TwitterPresenter
        }

        /**
         * Same path as the account presenter: the activity's provider draws from the shared
         * subcomponent.
         */
        override fun providePresenter(target: AccountActivity): MvpPresenter<*> {
            return target.provideTwitterPresenter()
        }
    }

    inner class facebookPresenterBinder :
            PresenterField<AccountActivity>(
                "facebookPresenter",
                PresenterType.LOCAL,
                null,
                FacebookPresenter::class.java
            ) {
        /**
         * The framework must call bind before the activity reads facebookPresenter; the field is
         * lateinit.
         */
        override fun bind(target: AccountActivity, presenter: MvpPresenter<*>) {
            target.facebookPresenter = presenter as FacebookPresenter
        }

        override fun providePresenter(target: AccountActivity): MvpPresenter<*> {
            return target.provideFacebookPresenter()
        }
    }
}
