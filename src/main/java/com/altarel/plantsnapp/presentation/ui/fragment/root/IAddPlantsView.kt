/*
 * Marks the add-plants screen as a plain IView with no screen-specific commands.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root

import com.altarel.plantsnapp.presentation.presenter.IView

interface IAddPlantsView : IView
