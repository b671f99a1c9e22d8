/*
 * Declares a view contract that adds nothing to IView.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home

import com.altarel.plantsnapp.presentation.presenter.IView

interface ISearchNestedContainerView : IView
