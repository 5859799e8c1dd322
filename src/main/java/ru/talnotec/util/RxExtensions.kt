/*
 * Small RxJava helpers that register disposables with a CompositeDisposable and move subscription
 * work onto new-thread or I/O schedulers.
 */
package ru.talnotec.util

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * Returns the same Disposable after adding it, so the call can close a subscribe chain.
 */
inline fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable {
    compositeDisposable.add(this)
    return this
}

inline fun <R> Flowable<R>.subscribeOnNewThread(): Flowable<R> = subscribeOn(Schedulers.newThread())


inline fun <R> Single<R>.subscribeOnIo(): Single<R> = subscribeOn(Schedulers.io())

inline fun Completable.subscribeOnIo(): Completable = subscribeOn(Schedulers.io())

/**
 * Throws NullPointerException while the subject holds no value.
 */
inline val <T>BehaviorSubject<T>.nonNullValue: T get() = this.value!!
