package jp.pelvofen.app.model.common

/**
 * IDと紐付けて通知するイベント
 */
open class FilterEvent<ID, Event : Any> (val id: ID, val value: Event)
