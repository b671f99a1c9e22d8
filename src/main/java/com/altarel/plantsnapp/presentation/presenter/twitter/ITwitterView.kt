package com.altarel.plantsnapp.presentation.presenter.twitter

import com.altarel.plantsnapp.presentation.presenter.IView

/**
 * Интерфейс для работы с авторизацией в Twitter
 */
interface ITwitterView : IView
