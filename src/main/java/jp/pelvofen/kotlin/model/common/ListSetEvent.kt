package jp.pelvofen.kotlin.model.common

/**
 * このイベントは複数変更される場合があります
 */
class ListSetEvent(pos: Int, count: Int) : AbstractListEvent(pos, count) {
}
