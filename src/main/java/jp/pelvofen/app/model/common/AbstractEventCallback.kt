package jp.pelvofen.app.model.common

/**
 * イベント通知コールバック
 * @param Event イベント種別
 */
abstract interface AbstractEventCallback<Event>{
    /**
     * Receives the observer together with a typed event; Event fixes which event type this
     * callback handles.
     */
    abstract fun callback(observer: EventObserver, event: Event)
}
