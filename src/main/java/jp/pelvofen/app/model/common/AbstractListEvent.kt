package jp.pelvofen.app.model.common

/**
 * リスト系イベント
 */
abstract class AbstractListEvent(
    /** 位置  */
    val pos: Int,
    /** リスト数  */
    val count: Int
)
