/*
 * Open base holding a title, a background color defaulting to white, and a description, all fixed
 * at construction.
 */
package jp.pelvofen.kotlin.model

import android.graphics.Color

/**
 * セクションごとにタイトル/バックグランドの色を指定します。
 */
open class Section(title: String, bgColor: Int = Color.WHITE, description: String = "") {

    val title: String = title

    /**
     * バックグランドの色を取得します。
     *
     * @return バックグランドの色
     */
    val bgColor: Int = bgColor

    val description: String = description

}
