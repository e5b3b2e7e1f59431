/*
 * Implements the empty-screen delegate over an EmptyStateBinding and configures it from a Bundle
 * keyed by the Const names. Until initEmptyStateView stores the binding, every getter returns
 * null, so the delegate's show, hide and click helpers do nothing. With a null Bundle, the binding
 * is kept but the views stay as inflated. Otherwise each part is applied only when its key yields
 * a value. The bottom margin defaults to ViewUtil.toolbarHeight when its key is absent and is set
 * only when the layout sits in a RelativeLayout.
 */
package jp.pelvofen.app.view.common

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.NBEmptyStateDelegate.Const.EMPTY_STATE_ACTION
import jp.pelvofen.app.view.common.NBEmptyStateDelegate.Const.EMPTY_STATE_BOTTOM_MARGIN
import jp.pelvofen.app.view.common.NBEmptyStateDelegate.Const.EMPTY_STATE_HINT_MESSAGE
import jp.pelvofen.app.view.common.NBEmptyStateDelegate.Const.EMPTY_STATE_HINT_MESSAGE_ICON
import jp.pelvofen.app.view.common.NBEmptyStateDelegate.Const.EMPTY_STATE_ICON
import jp.pelvofen.app.view.common.NBEmptyStateDelegate.Const.EMPTY_STATE_ICON_COLOR
import jp.pelvofen.app.view.common.NBEmptyStateDelegate.Const.EMPTY_STATE_ICON_SIZE
import jp.pelvofen.app.view.common.NBEmptyStateDelegate.Const.EMPTY_STATE_MESSAGE
import jp.pelvofen.app.view.common.NBEmptyStateDelegate.Const.EMPTY_STATE_TITLE
import jp.pelvofen.databinding.EmptyStateBinding

class NBEmptyStateEntity : NBEmptyStateDelegate {
    /**
     * Null until initEmptyStateView runs; every getter reads through it.
     */
    private var binding: EmptyStateBinding? = null

    override fun getLayoutEmptyState(): View? {
        return binding?.layoutEmpty
    }

    override fun getImgEmptyStateIcon(): ImageView? {
        return binding?.imgEmptyIcon
    }

    override fun getTxtEmptyStateTitle(): TextView? {
        return binding?.txtEmptyTitle
    }

    override fun getTxtEmptyStateMessage(): TextView? {
        return binding?.txtEmptyMessage
    }

    override fun getBtnEmptyStateAction(): NbButton? {
        return binding?.btnEmptyAction
    }

    override fun getTxtHintMessage(): TextView? {
        return binding?.includeLayoutHintTest?.txtHintText
    }

    override fun initEmptyStateView(binding: EmptyStateBinding, args: Bundle?) {
        // Stored before the null check, so the getters and the delegate defaults work even without
        // configuration.
        this.binding = binding

        if (args == null) {
            return
        }

        // アイコン
        getImgEmptyStateIcon()?.let { icon ->
            args.getInt(EMPTY_STATE_ICON_COLOR, 0).takeIf{ it > 0 }?.let { color ->
                // 色
                icon.colorFilter = PorterDuffColorFilter(ViewUtil.getColor(color), PorterDuff.Mode.SRC_IN)
            }

            // A missing key reads as 0 and fails the test, so the inflated size stays; a stored 40
            // becomes AppUtils.px(40) for the width.
            args.getInt(EMPTY_STATE_ICON_SIZE).takeIf{ it > 0 }?.let { size ->
                // サイズ
                icon.layoutParams.width = AppUtils.px(size)
                // The height copies the converted width, so the icon stays square.
                icon.layoutParams.height = icon.layoutParams.width
            }

            // A missing or non-positive id falls through to run and hides the icon instead of
            // keeping the layout's own drawable.
            args.getInt(EMPTY_STATE_ICON, 0).takeIf{ it > 0 }?.let { drawableId ->
                // アイコン
                icon.setImageDrawable(ViewUtil.getDrawable(drawableId))
            } ?: run {
                // アイコンを指定していない場合は非表示にする
                icon.gone()
            }
        }

        // タイトル
        getTxtEmptyStateTitle()?.let { title ->
            args.getString(EMPTY_STATE_TITLE)?.let { txt ->
                title.text = txt
            } ?: run {
                // Only a missing or null string takes this branch; nothing in this method makes
                // the view visible again afterwards.
                title.gone()
            }
        }

        // メッセージ
        getTxtEmptyStateMessage()?.let { message ->
            args.getString(EMPTY_STATE_MESSAGE)?.let { txt ->
                message.text = txt
            } ?: run {
                // Same rule as the title, applied to the message.
                message.gone()
            }
        }

        // アクションボタン
        getBtnEmptyStateAction()?.let { btn ->
            args.getString(EMPTY_STATE_ACTION)?.let { txt ->
                btn.text = txt
            } ?: run {
                // Same rule as the title; a hidden button also makes setOnClickEmptyStateAction
                // pointless.
                btn.gone()
            }
        }

        // マージン
        (getLayoutEmptyState()?.layoutParams as? RelativeLayout.LayoutParams)?.let { params ->
            params.bottomMargin = args.getInt(EMPTY_STATE_BOTTOM_MARGIN, ViewUtil.toolbarHeight)
        }

        // ヒントメッセージ
        getTxtHintMessage()?.let { message ->
            args.getString(EMPTY_STATE_HINT_MESSAGE)?.let { txt ->
                message.text = txt

                // The icon is read only when hint text exists; it gets the same secondary_500
                // color that putDefaultEmptyIconProperty uses.
                args.getInt(EMPTY_STATE_HINT_MESSAGE_ICON).takeIf{ it > 0 }?.let { iconId ->
                    message.setLeftDrawable(iconId, 12, 0, R.color.secondary_500)
                }

            } ?: run {
                // Without hint text, the hint view is hidden and any hint icon key is ignored.
                message.gone()
            }
        }
    }
}
