/*
 * One shared subject carries every event; subscribers receive them as Any and pick the types they
 * need.
 */
package com.velvania.shopper.event

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * In-process bus: post hands an event to everyone subscribed to events at that moment, on the
 * posting thread. Nothing is kept for later subscribers.
 */
object EventBus {

    /**
     * Serialized, so posts from several threads never call onNext at the same time.
     */
    private val subject = PublishSubject.create<Any>().toSerialized()

    val events: Observable<Any>
        get() = subject

    fun post(event: Any) {
        subject.onNext(event)
    }
}
