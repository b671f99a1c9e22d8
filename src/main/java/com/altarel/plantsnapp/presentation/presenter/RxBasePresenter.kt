package com.altarel.plantsnapp.presentation.presenter

import android.content.Intent
import android.support.annotation.CallSuper

import com.arellomobile.mvp.MvpPresenter
import com.altarel.plantsnapp.presentation.util.alert.Alert

import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Провайдит методы для работы с RxJava
 */
abstract class RxBasePresenter<View : IView> : MvpPresenter<View>(), MvpLifecycleListener {

    /**
     * Holds every subscription added through addDisposable. It is set to null in onDestroy, after
     * which clear and addDisposable do nothing and return null.
     */
    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()

    companion object {
        // Delay in milliseconds used by the progress transformers: 50 means 0.05 s.
        private val API_CALL_SUBSCRIPTION_DELAY = 50 //0.05 секунды
    }

    override fun attachView(view: View) {
        super.attachView(view)
        // The view forwards its lifecycle callbacks (onStart, onActivityResult and so on) to this
        // presenter while attached.
        view.setLifecycleListener(this)
    }

    override fun destroyView(view: View) {
        super.destroyView(view)
        // Unregistered here so a destroyed view no longer calls back into the presenter.
        view.removeLifecycleListener(this)
    }

    @CallSuper
    override fun onDestroy() {
        // clear() disposes current subscriptions. The field is then nulled, so later additions are
        // not kept.
        clear()
        compositeDisposable = null
    }

    //<editor-fold desc="MvpLifecycle">
    override fun onStart() {}
    override fun onResume() {}
    override fun onPause() {}
    override fun onStop() {}
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    //</editor-fold>

    //<editor-fold desc="Инк view интерфейса">

    /**
     * Показать стандартный диалог ожидания
     * @param message если задано, диалог ожидания будет показан с сообщением
     */
    fun showProgressDialog(message: String? = null) = viewState.showProgressDialog(message)

    fun hideProgressDialog() = viewState.hideProgressDialog()

    /**
     * Отправить ошибку на экран
     */
    fun handleError(throwable: Throwable) {
        // Dismissing the alert goes through hideAlertDialog, which also drops this listener.
        viewState.setAlertDismissListener(this::hideAlertDialog)
        viewState.handleError(throwable)
    }

    /**
     * Показать алерту
     */
    fun showAlertDialog(alert: Alert) {
        viewState.setAlertDismissListener(this::hideAlertDialog)
        viewState.showAlertDialog(alert)
    }

    /**
     * Показать простую алерту
     */
    fun showAlertDialog(message: String) {
        viewState.setAlertDismissListener(this::hideAlertDialog)
        viewState.showAlertDialog(message)
    }

    /**
     * Скрыть текущую алерту
     */
    fun hideAlertDialog() {
        // The listener is removed first so the view no longer refers back to this presenter once
        // the alert is gone.
        viewState.setAlertDismissListener(null)
        viewState.hideAlertDialog()
    }

    //</editor-fold>

    //<editor-fold desc="Rx">

    /**
     * Отписаться от всех текущих вызовов RxJava
     */
    protected fun clear() = compositeDisposable?.clear()

    /**
     * Добавить новую rx подписку
     */
    protected fun addDisposable(disposable: Disposable) = compositeDisposable?.add(disposable)

    /**
     * Начать цепочку из обсервабла
     */
    protected fun <T> start(observable: Observable<T>, scheduler: Scheduler = Schedulers.io()): Observable<T> {
        // Only the subscription thread is set here. The thread for results is chosen by the caller
        // or by the apply*Progress transformers.
        return observable
                .subscribeOn(scheduler)
    }

    /**
     * Начать цепочку из комплитабла
     */
    protected fun start(completable: Completable, scheduler: Scheduler = Schedulers.io()): Completable {
        return completable
                .subscribeOn(scheduler)
    }

    /**
     * Начать цепочку из сингла
     */
    protected fun <T> start(single: Single<T>, scheduler: Scheduler = Schedulers.io()): Single<T> {
        return single
                .subscribeOn(scheduler)
    }

    /**
     * Начать цепочку из флоубла
     */
    protected fun <T> start(flowable: Flowable<T>, scheduler: Scheduler = Schedulers.io()): Flowable<T> {
        return flowable
                .subscribeOn(scheduler)
    }

    /**
     * Начать цепочку из мейба
     */
    protected fun <T> start(maybe: Maybe<T>, scheduler: Scheduler = Schedulers.io()): Maybe<T> {
        return maybe
                .subscribeOn(scheduler)
    }

    /**
     * Применить стандартное состояние изменения view в момент работы с API Observable
     * beforeRun вызывается при подписке
     * afterRun вызывается по окончании вызова API
     */
    fun <T> applyObservableProgress(beforeRun: (() -> Unit)? = { showProgressDialog() },
                                    afterRun: (() -> Unit)? = { hideProgressDialog() }): ObservableTransformer<T, T> =
            ObservableTransformer {
                // delaySubscription holds back the upstream subscription by 50 ms. doOnSubscribe
                // sits below it, so beforeRun runs at once when subscribed.
                val observable: Observable<T> = it
                        .observeOn(AndroidSchedulers.mainThread())
                        .delaySubscription(API_CALL_SUBSCRIPTION_DELAY.toLong(), TimeUnit.MILLISECONDS)
                        .doOnSubscribe { beforeRun?.invoke() }
                // doOnTerminate fires on complete or error but not on dispose. A cleared chain
                // leaves afterRun unrun.
                return@ObservableTransformer observable.doOnTerminate { afterRun?.invoke() }
            }

    /**
     * Применить стандартное состояние изменения view в момент работы с API Completable
     * beforeRun вызывается при подписке
     * afterRun вызывается по окончании вызова API
     */
    fun applyCompletableProgress(beforeRun: (() -> Unit)? = { showProgressDialog() },
                                 afterRun: (() -> Unit)? = { hideProgressDialog() }): CompletableTransformer =
            CompletableTransformer {
                // delay shifts the completion signal by 50 ms, while doOnSubscribe runs beforeRun
                // at subscribe time. The last observeOn returns the terminal event to the main
                // thread.
                val observable: Completable = it
                        .observeOn(AndroidSchedulers.mainThread())
                        .delay(API_CALL_SUBSCRIPTION_DELAY.toLong(), TimeUnit.MILLISECONDS)
                        .doOnSubscribe { beforeRun?.invoke() }
                        .observeOn(AndroidSchedulers.mainThread())
                // doFinally fires on complete, error or dispose, so afterRun also runs when the
                // chain is cleared.
                return@CompletableTransformer observable.doFinally { afterRun?.invoke() }
            }

    /**
     * Применить стандартное состояние изменения view в момент работы с API Single
     * beforeRun вызывается при подписке
     * afterRun вызывается по окончании вызова API
     */
    fun <T> applyProgress(beforeRun: (() -> Unit)? = { showProgressDialog() },
                          afterRun: (() -> Unit)? = { hideProgressDialog() }): SingleTransformer<T, T> =
            SingleTransformer {
                // The subscription happens immediately and beforeRun runs at once. Only the
                // emitted value is delayed by 50 ms, then moved to the main thread.
                val observable: Single<T> = it
                        .delay(API_CALL_SUBSCRIPTION_DELAY.toLong(), TimeUnit.MILLISECONDS)
                        .doOnSubscribe { beforeRun?.invoke() }
                        .observeOn(AndroidSchedulers.mainThread())
                // doOnEvent fires once for either success or error, on the main thread, and not
                // when the chain is disposed.
                return@SingleTransformer observable.doOnEvent { _, _ ->
                    afterRun?.invoke()
                }
            }

    /**
     * Применить стандартное состояние изменения view в момент работы с API Maybe
     * beforeRun вызывается при подписке
     * afterRun вызывается по окончании вызова API
     */
    fun <T> applyMaybeProgress(beforeRun: (() -> Unit)? = { showProgressDialog() },
                               afterRun: (() -> Unit)? = { hideProgressDialog() }): MaybeTransformer<T, T> =
            MaybeTransformer {
                // Same order as the Single version: subscribe at once, emit after 50 ms, then
                // switch to the main thread.
                val observable: Maybe<T> = it
                        .delay(API_CALL_SUBSCRIPTION_DELAY.toLong(), TimeUnit.MILLISECONDS)
                        .doOnSubscribe { beforeRun?.invoke() }
                        .observeOn(AndroidSchedulers.mainThread())
                // doOnEvent covers success, empty completion and error. doOnSuccess adds a second
                // hook on the success path.
                return@MaybeTransformer observable.doOnEvent { _, _ -> afterRun?.invoke() }
                        .doOnSuccess { afterRun?.invoke() }
            }
    //</editor-fold>
}
