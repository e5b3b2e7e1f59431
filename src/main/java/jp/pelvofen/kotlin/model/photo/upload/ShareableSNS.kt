/*
 * One share target with a title, an icon, an optional tint and a boolean state that starts at
 * defaultValue.
 */
package jp.pelvofen.kotlin.model.photo.upload

import jp.pelvofen.kotlin.model.common.BooleanModel

class ShareableSNS( val title:String, val iconId:Int, val tintColor:Int? = null, defaultValue:Boolean ) : BooleanModel(defaultValue)
