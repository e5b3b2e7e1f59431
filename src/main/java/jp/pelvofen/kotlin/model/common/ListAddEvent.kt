package jp.pelvofen.kotlin.model.common

/**
 * このイベントは複数追加される場合があります
 */
class ListAddEvent(pos: Int, count: Int) : AbstractListEvent(pos, count) {
}
