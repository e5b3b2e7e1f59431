package jp.pelvofen.kotlin.model.common

/**
 * このイベントは複数削除される場合があります
 */
class ListRemoveEvent(pos: Int, count: Int) : AbstractListEvent(pos, count) {
}
