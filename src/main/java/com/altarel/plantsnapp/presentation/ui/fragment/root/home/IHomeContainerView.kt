/*
 * Declares the home container view, with no members beyond those inherited from IView.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home

import com.altarel.plantsnapp.presentation.presenter.IView

interface IHomeContainerView : IView
