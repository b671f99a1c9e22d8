package com.altarel.plantsnapp.presentation.presenter.twitter

import android.content.Intent
import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import javax.inject.Inject

/**
 * Пресентер для работы с авторизацией через Twitter
 */
@InjectViewState
class TwitterPresenter @Inject constructor() : RxBasePresenter<ITwitterView>() {

    // клиент для работы с сервисом API Twitter
    val authClient: TwitterAuthClient by lazy { TwitterAuthClient() }

    /**
     * Реагирует на ответ от вызова авторизации
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The auth client gets the result first, before the base presenter's own handling.
        authClient.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
