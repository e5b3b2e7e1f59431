package jp.pelvofen.kotlin.view.binder

import android.view.View

/**
 * シンプルなヒントを表示するだけのモデル
 * 文字、画像、クリックリスナーを指定できる
 **/
class HintText(
    val test: String,
    val iconId: Int? = null,
    val onClickListener: View.OnClickListener? = null
)
