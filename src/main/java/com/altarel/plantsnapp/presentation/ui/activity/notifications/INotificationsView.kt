/*
 * View type for notifications that adds nothing to IView's contract.
 */
package com.altarel.plantsnapp.presentation.ui.activity.notifications

import com.altarel.plantsnapp.presentation.presenter.IView

interface INotificationsView: IView
