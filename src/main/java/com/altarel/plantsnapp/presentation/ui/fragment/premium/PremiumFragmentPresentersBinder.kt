/*
 * Tells Moxy how to create and inject PremiumFragment's presenter: one LOCAL field with no tag,
 * built by the fragment's provider method and assigned to premiumPresenter.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.premium

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.altarel.plantsnapp.presentation.ui.fragment.premium.presenter.PremiumPresenter

class `PremiumFragment$$PresentersBinder` : PresenterBinder<PremiumFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<PremiumFragment>> {
        return arrayListOf(
            premiumPresenterBinder()
        )
    }

    /**
     * LOCAL type with a null tag keeps the presenter tied to this fragment instance rather than
     * shared under a tag.
     */
    inner class premiumPresenterBinder : PresenterField<PremiumFragment>(
        "premiumPresenter",
        PresenterType.LOCAL,
        null,
        PremiumPresenter::class.java
    ) {
        // providePremiumPresenter is protected; the JVM permits the call from the same package
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        override fun providePresenter(objectInstance: PremiumFragment?): MvpPresenter<*> {
            // Throws if Moxy passes a null fragment.
            return objectInstance!!.providePremiumPresenter()
        }

        override fun bind(objectInstance: PremiumFragment?, presenter: MvpPresenter<*>?) {
            // The cast throws if Moxy passes a presenter of any other class.
            objectInstance!!.premiumPresenter = presenter as PremiumPresenter
        }
    }
}
