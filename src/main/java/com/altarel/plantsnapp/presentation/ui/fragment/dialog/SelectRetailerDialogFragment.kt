/*
 * A full-screen dialog with no title in which the user picks a retailer for a barcode. The user
 * can tap one of the barcode's retailer groups in a RecyclerView or type another retailer name.
 * The typed text goes to the presenter once the views are ready and again after each edit. Either
 * choice goes to navigableActivity.onRetailerSelect with the other argument null, and then the
 * dialog dismisses. The barcode arrives as a fragment argument and is kept in instance state
 * across recreation. The view methods set the select button's enabled state and tint, the adapter
 * footer and the geolocation warning.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog

import android.Manifest
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Barcode
import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.plant.SelectRetailerModule
import com.altarel.plantsnapp.presentation.ui.adapter.SelectRetailersRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentDialogFragment
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.ISelectRetailerDialogView
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.SelectRetailerDialogPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IPlantDetailViewNavigator
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterTextChange
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.EditorAction
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState

@EFragment(R.layout.fragment_dialog_select_retailer)
open class SelectRetailerDialogFragment : BaseComponentDialogFragment<IPlantDetailViewNavigator>(), ISelectRetailerDialogView {

    @InjectPresenter
    internal lateinit var selectRetailerPresenter: SelectRetailerDialogPresenter

    @JvmField
    @FragmentArg
    @InstanceState
    protected var barcode: Barcode? = null

    /**
     * Built lazily, so activity is read on first use only; activity!! throws if the fragment is
     * detached at that moment.
     */
    private val rxPermission: RxPermissions by lazy {
        RxPermissions(activity!!)
    }

    private val selectRetailerAdapter: SelectRetailersRecyclerViewAdapter by lazy {
        // A tapped group is passed with no typed name, then the dialog closes.
        SelectRetailersRecyclerViewAdapter { retailersGroup ->
            navigableActivity.onRetailerSelect(retailersGroup, null)
            dismiss()
        }
    }

    @ProvidePresenter
    protected fun provideSelectRetailerPresenter(): SelectRetailerDialogPresenter {
        // Each call builds a fresh SelectRetailerModule subcomponent from the fragment component.
        return AppInjector.fragmentComponent
            .plus(SelectRetailerModule())
            .provideSelectRetailerPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is created, so the dialog picks it up.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WhiteBackgroundDialog)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart; it is stretched to fill the screen in both
        // directions, and a null window is skipped.
        val window = dialog!!.window
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    @AfterViews
    protected fun afterViews() {
        view!!.findViewById<RecyclerView>(R.id.selectRetailerRecyclerView).adapter = selectRetailerAdapter

        view!!.findViewById<RecyclerView>(R.id.selectRetailerRecyclerView).isNestedScrollingEnabled = false

        // A null barcode or a null retailersGroupsResult gives an empty list instead of a crash.
        selectRetailerAdapter.mergeNewItemList(barcode?.retailersGroupsResult ?: mutableListOf())
        val retailerEditText = view!!.findViewById<EditText>(R.id.retailerEditText)
        // Validating the starting text lets the select button state match the field before any
        // typing.
        selectRetailerPresenter.validateOtherRetailer(retailerEditText.text.toString())
    }

    override fun onRetailersLoad(items: List<Retailer>) {
    }

    @AfterTextChange(R.id.retailerEditText)
    protected fun retailerEditTextAfterTextChange() {
        val retailerEditText = view!!.findViewById<EditText>(R.id.retailerEditText)
        selectRetailerPresenter.validateOtherRetailer(retailerEditText.text.toString())
    }

    @Click(R.id.selectOtherButton)
    protected fun selectOtherButtonClick() {
        val retailerEditText = view!!.findViewById<EditText>(R.id.retailerEditText)
        // There is no validity check here; a disabled button does not deliver clicks, and the
        // editor action checks validity before calling this.
        navigableActivity.onRetailerSelect(null, retailerEditText.text.toString())
        dismiss()
    }

    @EditorAction(R.id.retailerEditText)
    protected fun retailerEditTextEditorAction(tv: TextView, actionId: Int) {
        // IME_NULL covers the Enter key from a hardware keyboard, and IME_ACTION_DONE covers the
        // soft keyboard's Done key.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            val retailerEditText = view!!.findViewById<EditText>(R.id.retailerEditText)
            // Invalid text leaves the dialog open and unchanged.
            if (selectRetailerPresenter.isOtherRetailerValid(retailerEditText.text.toString())) {
                selectOtherButtonClick()
            }
        }
    }

    override fun validateOtherSelectButton(isEnabled: Boolean) {
        view!!.findViewById<AppCompatButton>(R.id.selectOtherButton).isEnabled = isEnabled
        // The enabled flag is always set; the tint changes only while a context is attached.
        context?.let { context ->
            if (isEnabled) {
                // The primary colour marks the enabled state, and the gray_b2 colour below marks
                // the disabled state.
                ViewCompat.setBackgroundTintList(view!!.findViewById<AppCompatButton>(R.id.selectOtherButton), ContextCompat.getColorStateList(context, R.color.colorPrimary))
            } else {
                ViewCompat.setBackgroundTintList(view!!.findViewById<AppCompatButton>(R.id.selectOtherButton), ContextCompat.getColorStateList(context, R.color.gray_b2))
            }
        }
    }

    override fun enableAdapterFooter(isEnabled: Boolean) {
        // Enables or disables the footer according to isEnabled.
        selectRetailerAdapter.enableFooter(isEnabled)
    }

    override fun showGeolocationWarning() {
        // The warning group replaces the list group, so only one of them is visible.
        view!!.findViewById<LinearLayout>(R.id.enableGeolocationViewGroup).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.selectRetailerViewGroup).visibility = View.GONE
    }

    private fun checkGeoLocationPermissions() {
        // Both location permissions are requested together; RxPermissions emits true only if all
        // of them are granted.
        rxPermission
            .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { granted ->
                if (granted) {
                    selectRetailerPresenter.getNearRetailers()
                } else {
                    showGeolocationWarning()
                    // On denial the warning is shown first, then the presenter receives the
                    // permission_denied text to show as an alert.
                    selectRetailerPresenter.showAlertDialog(getString(R.string.permission_denied))
                }
            }
    }

    companion object {
        const val SCREEN_NAME = "SelectRetailerDialogFragmentScreen"
    }
}
