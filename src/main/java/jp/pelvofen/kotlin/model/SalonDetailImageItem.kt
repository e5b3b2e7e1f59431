package jp.pelvofen.kotlin.model

import jp.pelvofen.kotlin.model.common.Observable

/**
 * サロン詳細画像スライダーのアイテムクラス
 *
 */
class SalonDetailImageItem(
    /**
         * テキストキャプションを取得します。
         *
         * @return キャプションの文字列
         */
    val caption: String, val imageItem: ImageSwipeItem) : Observable()
