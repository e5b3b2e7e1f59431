/*
 * Renders a system message in the talk as a text bubble with its creation time beneath. It extends
 * NBHolder directly rather than AbstractEventHolder, so it sets up no time-and-read view and has
 * no main content id. It has no click handling either.
 */
package jp.pelvofen.app.view.salon.talk

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.fragment.salon.TalkFragment
import jp.pelvofen.app.model.salon.talk.SystemMessage
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowTalkSystemMessageBinding

class SystemMessageHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<SystemMessage, RowTalkSystemMessageBinding, TalkFragment>(RowTalkSystemMessageBinding.inflate(inflater, viewGroup, false)) {

    init {

        register(binding.txtMessage) {

            // Set on every bind, so a recycled row never keeps the previous message.
            view.text = it.message
        }.initializer {

            view.editAppearance {

                // The bubble styling is applied in the initializer, separate from the per-model
                // text block.
                editCorner(8, R.color.secondary_500)
            }
        }

        register(binding.txtTime) {

            // Uses the 24-hour pattern, so a creation time of 2:05 pm shows as 14:05.
            view.text = Dates.format("HH:mm", it.createDate)
        }
    }


    companion object : HolderFactory<SystemMessageHolder> {

        /**
         * Each call inflates a fresh row.
         */
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SystemMessageHolder {
            return SystemMessageHolder(viewGroup, inflater)
        }
    }
}
