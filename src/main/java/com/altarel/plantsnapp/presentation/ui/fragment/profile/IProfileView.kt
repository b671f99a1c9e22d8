/*
 * Declares the callbacks the profile presenter uses to drive its screen: loaded regions, zip codes
 * and user, update results, the avatar file, per-field validation results, the chosen image source
 * and overall form validity. It extends IView, whose methods IProfileView$$State also forwards.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.profile

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.entity.ZipCode
import com.altarel.plantsnapp.presentation.presenter.IView
import java.io.File

/**
 * Every method here defaults to one-time delivery. A call reaches the attached views once, or
 * waits for the next view if none is attached, and is not replayed after that.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface IProfileView: IView {

    fun onRegionsLoaded(regions: List<Region>)
    fun onZipCodesLoaded(zipcodes: List<ZipCode>)
    /**
     * user is nullable, so implementations must handle a call with no user.
     */
    fun onUserLoaded(user: User?)
    fun onUserUpdated()
    fun onAvatarUpdated(image: File)
    fun onValidateName(isValid:Boolean, errorMessage:String?)
    fun onValidateEmail(isValid:Boolean, errorMessage:String?)
    fun onValidateRegion(isValid:Boolean, errorMessage:String?)
    fun onCameraSelected()
    fun onGallerySelected()
    fun fieldsChanged(validData: Boolean)
}
