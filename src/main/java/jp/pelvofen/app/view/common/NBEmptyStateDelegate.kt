/*
 * Declares the empty-screen contract: implementers expose the views of an empty-state layout, and
 * default methods build on those getters. The defaults show or hide the layout and attach click
 * callbacks. Every default goes through nullable getters, so a call made before the views exist
 * does nothing. Configuration travels in a Bundle under the keys in Const, and
 * putDefaultEmptyIconProperty fills the icon keys that initEmptyStateView implementations read.
 */
package jp.pelvofen.app.view.common

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.NBEmptyStateDelegate.Const.EMPTY_STATE_ICON
import jp.pelvofen.app.view.common.NBEmptyStateDelegate.Const.EMPTY_STATE_ICON_COLOR
import jp.pelvofen.app.view.common.NBEmptyStateDelegate.Const.EMPTY_STATE_ICON_SIZE
import jp.pelvofen.databinding.EmptyStateBinding

interface NBEmptyStateDelegate {
    /** 空画面用のレイアウト */
    fun getLayoutEmptyState(): View?

    /** 空画面用のアイコン */
    fun getImgEmptyStateIcon(): ImageView?

    /** 空画面用のタイトル */
    fun getTxtEmptyStateTitle(): TextView?

    /** 空画面用のメッセージ */
    fun getTxtEmptyStateMessage(): TextView?

    /** 空画面用のアクションボタン */
    fun getBtnEmptyStateAction():NbButton?

    /** ヒントメッセージを取得するメソッド */
    fun getTxtHintMessage(): TextView?

    /** 空画面用のViewの設定を行う */
    fun initEmptyStateView(binding: EmptyStateBinding, args: Bundle?)

    /** アイコン用の初期値を設定する */
    fun putDefaultEmptyIconProperty(iconId: Int, args: Bundle) {
        // Stores the icon id, a size of 40 and a color resource id; NBEmptyStateEntity converts
        // the size with AppUtils.px and resolves the color with ViewUtil.getColor.
        args.putInt(EMPTY_STATE_ICON, iconId)
        args.putInt(EMPTY_STATE_ICON_SIZE, 40)
        // A color resource id, not a resolved color value.
        args.putInt(EMPTY_STATE_ICON_COLOR, R.color.secondary_500)
    }

    /** 空画面のViewを非表示にする */
    fun hideEmptyStateView() {
        getLayoutEmptyState()?.gone()
    }

    /** 空画面のViewを表示にする */
    fun showEmptyStateView() {
        getLayoutEmptyState()?.visible()
    }

    /** 空画面用のボタンにクリック処理を設定する */
    fun setOnClickEmptyStateAction(callback: () -> Unit) {
        // Replaces any earlier click listener on the button; if there is no button, the callback
        // is never attached.
        getBtnEmptyStateAction()?.setOnClickListener {
            callback.invoke()
        }
    }

    /** ヒントメッセージコールバック設定 */
    fun setOnClickHintTextAction(callback: () -> Unit) {
        // Same pattern as the action button, applied to the hint text view.
        getTxtHintMessage()?.setOnClickListener {
            callback.invoke()
        }
    }

    /** 定数 */
    object Const {
        /**
         * Bundle keys shared by the code that fills args and by initEmptyStateView; renaming one
         * makes Bundles written under the old name unreadable.
         */
        const val EMPTY_STATE_ICON = "empty_state_icon"
        const val EMPTY_STATE_ICON_SIZE = "empty_state_icon_size"
        const val EMPTY_STATE_ICON_COLOR = "empty_state_icon_color"
        const val EMPTY_STATE_TITLE = "empty_state_title"
        const val EMPTY_STATE_MESSAGE = "empty_state_message"
        const val EMPTY_STATE_ACTION = "empty_state_action"
        const val EMPTY_STATE_BOTTOM_MARGIN = "empty_state_bottom_margin"
        const val EMPTY_STATE_HINT_MESSAGE = "empty_state_hint_message"
        const val EMPTY_STATE_HINT_MESSAGE_ICON = "empty_state_hint_message_icon"
    }
}
