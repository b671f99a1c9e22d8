/*
 * Shows the add-plants menu and sends each tapped option to its screen through the hosting
 * activity's router, closing the bottom sheet when needed. Search replaces the current screen with
 * the home container on search, while barcode scanning and the two camera options push a new
 * screen. The camera options first ask for storage and camera permissions, and if these are
 * refused, the presenter shows a denial alert. The presenter is built through AppInjector with an
 * AddPlantsModule. screenType comes from the fragment arguments, is kept across instance state,
 * and only changes the title text.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root

import android.Manifest
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.root.AddPlantsModule
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.AddPlantsPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IRootViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.BarcodeScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.ImageCaptureSelectorScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.HomeContainerScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.SearchMainScreen
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState

@EFragment(R.layout.fragment_add_plants)
open class AddPlantsFragment : BaseComponentFragment<IRootViewNavigator>(), IAddPlantsView {

    @InjectPresenter
    internal lateinit var addPlantsPresenter: AddPlantsPresenter

    private val rxPermission: RxPermissions by lazy {
        // Lazy, so the activity is read at the first tap, after the fragment is attached; the !!
        // throws if the fragment is detached.
        RxPermissions(activity!!)
    }

    @ProvidePresenter
    fun provideAddPlantsPresenter(): AddPlantsPresenter {
        // Called by the MVP binder when it needs a presenter for this fragment.
        return AppInjector.fragmentComponent.plus(AddPlantsModule()).provideAddPlantsPresenter()
    }

    @FragmentArg
    @InstanceState
    @JvmField
    protected var screenType: ScreenType = ScreenType.ADD

    @AfterViews
    protected fun afterViews() {
        // Only INITIAL swaps the title; ADD keeps the layout's own text.
        if (screenType == ScreenType.INITIAL) {
            val titleTextView = view!!.findViewById<TextView>(R.id.titleTextView)
            titleTextView.text = getString(R.string.start_adding_your_plants)
        }
    }

    @Click(R.id.searchViewGroup)
    protected fun searchViewGroupClick() {
        navigableActivity.router.replaceScreen(HomeContainerScreen(SearchMainScreen()))
        navigableActivity.hideBottomSheetIfNeed()
    }

    @Click(R.id.identifyPlantViewGroup)
    protected fun identifyPlantViewGroupClick() {

        // RxPermissions emits true only when all three permissions are granted, so a single
        // refusal sends the user to the alert.
        rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        navigableActivity.router.navigateTo(ImageCaptureSelectorScreen("Plant"))
                        navigableActivity.hideBottomSheetIfNeed()
                    } else {
                        addPlantsPresenter.showAlertDialog(getString(R.string.permission_denied))
                    }
                }

    }

    @Click(R.id.scanViewGroup)
    protected fun scanViewGroupClick() {
        navigableActivity.router.navigateTo(BarcodeScreen())
        navigableActivity.hideBottomSheetIfNeed()
    }

    @Click(R.id.pestViewGroup)
    protected fun pestViewGroupClick() {
        rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        // Same flow as the identify option above, differing only in the string
                        // passed to the capture selector.
                        navigableActivity.router.navigateTo(ImageCaptureSelectorScreen("PestAndDisease"))
                        navigableActivity.hideBottomSheetIfNeed()
                    } else {
                        addPlantsPresenter.showAlertDialog(getString(R.string.permission_denied))
                    }
                }
    }

    companion object {

        const val SCREEN_NAME = "AddPlantsFragmentScreen"

        /**
         * INITIAL and ADD differ only in the title set in afterViews.
         */
        enum class ScreenType {
            INITIAL,
            ADD
        }
    }
}
