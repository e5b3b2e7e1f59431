/*
 * Model for SectionWithImageHolder: icon resource id, title and row padding.
 */
package jp.pelvofen.app.view.common

class SectionWithImage(
    val iconId: Int,
    val title: String,
    val padding: PaddingItem = PaddingItem()
)
