/*
 * Hosts the barcode screen and answers the view calls its presenter makes. The presenter comes
 * from the activity-scoped injector extended with a BarcodeModule. The nullable isManualEntering
 * flag is filled from launch extras or saved state by the BarcodeActivity_ subclass. Navigation
 * targets the fragmentContainer slot of the layout.
 */
package com.altarel.plantsnapp.presentation.ui.activity.barcode

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.activity.barcode.BarcodeModule
import com.altarel.plantsnapp.presentation.ui.activity.barcode.presenter.BarcodePresenter
import com.altarel.plantsnapp.presentation.ui.activity.base.NavigableActivity
import com.altarel.plantsnapp.presentation.ui.navigation.BaseActivityNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.base.Navigator
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IBarcodeViewNavigator
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState

@EActivity(R.layout.activity_barcode)
open class BarcodeActivity : NavigableActivity(), IBarcodeView, IBarcodeViewNavigator {

    companion object {
        const val SCREEN_NAME = "BarcodeActivityScreen"
    }

    /**
     * Stays null until the launch extra or a saved bundle supplies a value.
     */
    @JvmField
    @Extra
    @InstanceState
    protected var isManualEntering: Boolean? = null

    @InjectPresenter
    internal lateinit var barcodePresenter: BarcodePresenter

    /**
     * Reached through the presenter binder. Each call builds a new subcomponent from
     * activityComponent plus a fresh BarcodeModule.
     */
    @ProvidePresenter
    protected fun provideBarcodePresenter(): BarcodePresenter =
            AppInjector.activityComponent
                    .plus(BarcodeModule())
                    .provideBarcodePresenter()

    /**
     * This is a custom getter, so every read builds a new navigator bound to this activity.
     */
    override val navigator: Navigator get() =
            BaseActivityNavigator(this, R.id.fragmentContainer)

    override fun finishActivity() =
            finish()

    /**
     * Reads null as false, so a launch without the extra behaves as if manual entering were off.
     */
    override fun isManualEntering() =
            isManualEntering ?: false
}
