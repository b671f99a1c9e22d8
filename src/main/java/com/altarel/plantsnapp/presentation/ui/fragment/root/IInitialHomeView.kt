/*
 * Declares the initial home screen's view contract, with no members beyond IView's.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root

import com.altarel.plantsnapp.presentation.presenter.IView

interface IInitialHomeView : IView
