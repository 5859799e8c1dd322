package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.Flowable

/**
 * Emits value first, so that combineLatest and switchMap get a value before the source emits.
 */
internal fun <T> Flowable<T>.orDefault(value: T): Flowable<T> = startWith(value)
