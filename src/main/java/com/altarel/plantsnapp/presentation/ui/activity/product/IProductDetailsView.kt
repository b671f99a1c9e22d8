package com.altarel.plantsnapp.presentation.ui.activity.product

import com.altarel.plantsnapp.presentation.presenter.IView

/**
 * View contract for the product details screen, adding no members beyond IView.
 */
interface IProductDetailsView : IView
