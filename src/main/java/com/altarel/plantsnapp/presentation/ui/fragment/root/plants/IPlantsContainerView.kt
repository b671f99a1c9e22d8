/*
 * Marker view contract for the plants container that adds nothing beyond IView's methods.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.plants

import com.altarel.plantsnapp.presentation.presenter.IView

interface IPlantsContainerView : IView
