/*
 * A share target whose on/off state lives in BooleanModel, starting from defaultValue.
 */
package jp.pelvofen.app.view.photo.upload

import jp.pelvofen.app.model.common.BooleanModel

class ShareableSNS(
    val title: String,
    val iconId: Int,
    val tintColor: Int? = null,
    defaultValue: Boolean
) : BooleanModel(defaultValue) {
}
