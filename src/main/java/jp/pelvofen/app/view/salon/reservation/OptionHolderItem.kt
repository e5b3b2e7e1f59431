package jp.pelvofen.app.view.salon.reservation

import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecordReplacementOption
import jp.pelvofen.app.model.salon.Tax

/**
 * オプション表示Holderに渡す引数を定義する
 *
 */
class OptionHolderItem(
        val title: String,
        val option: ServicesRecordsSalonsMenusSalonMenuRecordReplacementOption,
        val tax: Tax
)
