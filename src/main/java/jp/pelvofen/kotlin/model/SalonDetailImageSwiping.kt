/*
 * List model of detail-screen slider items; removeAt only delegates to ListModel.
 */
package jp.pelvofen.kotlin.model

import jp.pelvofen.kotlin.model.common.ListModel

/**
 * サロン詳細画像スライダーのアイテムリスト
 */
class SalonDetailImageSwiping : ListModel<SalonDetailImageItem>() {

    override fun removeAt(index: Int): SalonDetailImageItem {
        return super.removeAt(index)
    }
}
