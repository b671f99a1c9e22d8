/*
 * Adds one logout callback to the shared presenter view contract.
 */
package com.altarel.plantsnapp.presentation.ui.activity.base

import com.altarel.plantsnapp.presentation.presenter.IView

interface IBaseView: IView {

    fun onLogout()
}
