/*
 * Row holder that shows the lottery result inside PelvofenLotteryDialog. It displays the awarded
 * points and offers two buttons. Each button sends its own analytics event, calls
 * PelvofenLotteryDialog.observable.notifyUpdate() and then dismisses the parent dialog. The search
 * button first opens the "/nail-salon/" path through URLScheme, using the dialog's activity.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.URLScheme
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowLotteryDrawResultBinding

class LotteryDrawResultHolder (viewGroup: ViewGroup, inflater: LayoutInflater): NBHolder<LotteryDrawResult, RowLotteryDrawResultBinding, PelvofenLotteryDialog>(RowLotteryDrawResultBinding.inflate(inflater, viewGroup, false)){
    init {
        // Gives the amount area a corner of 4 and a light gray surface colour; this is set once
        // per holder rather than per item.
        binding.layoutAmount.editAppearance { editCorner(4, R.color.surface_light_gray) }
        register(binding.textAmount) {
            // For example, a rewardPointAmount of 30 is shown as "30pt".
            view.text = "${it.rewardPointAmount}pt"
        }
        register(binding.buttonSearch) {
            view.setOnClickListener {
                // If the dialog's activity is not an AbstractActivity, the tap does nothing: no
                // event is sent, nothing is opened and the dialog stays open.
                val activity = parent.activity as? AbstractActivity<*> ?: return@setOnClickListener
                FirebaseManager.Event.TapFindSalonOnTheLotteryResult.send()
                URLScheme.execute("/nail-salon/", activity)
                // Observers are notified before dismissal, matching the exit button's order.
                PelvofenLotteryDialog.observable.notifyUpdate()
                parent.dismiss()
            }
        }
        register(binding.buttonExit) {
            view.setOnClickListener {
                FirebaseManager.Event.TapExitOnTheLotteryResult.send()
                PelvofenLotteryDialog.observable.notifyUpdate()
                parent.dismiss()
            }
        }
    }

    companion object : HolderFactory<LotteryDrawResultHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): LotteryDrawResultHolder =
                LotteryDrawResultHolder(viewGroup, inflater)
    }
}
