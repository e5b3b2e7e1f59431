/*
 * Shows a short message dialog that dismisses itself after a delay. show packs message, icon
 * resource and delay into the arguments bundle and displays the dialog; onAfterCreateView reads
 * them back, picks between the given image and the default icon view, and schedules dismiss.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.DrawableRes

import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.invisible
import jp.pelvofen.app.util.visible
import jp.pelvofen.databinding.DialogActionFinishedBinding

/**
 * アクション完了を表す汎用ダイアログ
 * 数秒で自動で落ちてくれる
 */

class ActionFinishedDialog : NBDialog<DialogActionFinishedBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater): DialogActionFinishedBinding {
        return DialogActionFinishedBinding.inflate(inflater, null, false)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        binding.txtMessage.text = safeArguments.getString(EXTRA_MESSAGE)
        val iconID = safeArguments.getInt(EXTRA_ICON_ID)
        // An icon of 0, the default, is not a valid resource ID, so the default icon view is shown
        // and the image hidden.
        if (iconID > 0) {
            binding.apply {
                viewIcon.invisible()
                imgIcon.visible()
                imgIcon.setImageDrawable(ViewUtil.getDrawable(iconID))
            }
        } else {
            binding.apply {
                viewIcon.visible()
                imgIcon.invisible()
            }
        }
        // The delay is in milliseconds, 2000 unless the caller passes another value; getInt yields
        // 0 if the key is absent.
        postDelay(safeArguments.getInt(EXTRA_DELAY).toLong()) {
            dismiss()
        }
    }

    companion object {
        private const val EXTRA_MESSAGE = "message"
        private const val EXTRA_ICON_ID = "icon_id"
        private const val EXTRA_DELAY = "delay"

        /**
         * @param message ダイアログ内に表示するメッセージ
         * @param icon アイコン
         * @param delay 表示を消すまでの時間（ミリ秒）
         * @param parent 親
         */
        fun show(message: String, @DrawableRes icon: Int = 0, delay: Int = 2000, parent: DialogParent): ActionFinishedDialog {
            // Values go into the arguments bundle so they are still readable when the fragment is
            // recreated.
            return ActionFinishedDialog().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_MESSAGE, message)
                    putInt(EXTRA_ICON_ID, icon)
                    putInt(EXTRA_DELAY, delay)
                }
            }.apply {
                NBDialog.show(this, parent)
            }
        }
    }
}
