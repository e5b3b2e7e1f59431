/*
 * Open heading model with a title, background colour (-1 when not given), supplementary text, an
 * optional icon and an optional button action.
 */
package jp.pelvofen.app.model

open class Section(
    // 見出しタイトル
    val title: String,
    // 見出し背景色
    val bgColor: Int = -1,
    // 見出し補足
    val description: String = "",
    // 見出しに表示されるアイコン（画像名、サイズ）
    val leftIcon: SectionIcon? = null,
    // 見出しに表示されるボタン
    val buttonAction: ButtonAction? = null
)
