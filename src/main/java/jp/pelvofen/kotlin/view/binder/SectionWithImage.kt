package jp.pelvofen.kotlin.view.binder

/**
 * アイコンとタイトルを持つ
 */
class SectionWithImage constructor(val iconId: Int,
                                   val title: String,
                                   val padding: PaddingItem = PaddingItem()
)
