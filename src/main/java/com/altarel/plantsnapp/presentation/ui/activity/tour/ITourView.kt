/*
 * Tour screen's view contract; it adds nothing to IView.
 */
package com.altarel.plantsnapp.presentation.ui.activity.tour

import com.altarel.plantsnapp.presentation.presenter.IView

interface ITourView : IView {

}
