/*
 * Binds the lottery dialog row shown to a user who is not logged in. The login button logs an
 * analytics event, opens account editing in login mode with a lottery action attached, and then
 * dismisses the parent dialog. The later button logs a different event, sets the prefs flag saying
 * the lottery dialog was displayed, and dismisses the dialog.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.WebAppContext
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowLotteryNotLoggedInBinding

class LotteryNotLoggedInHolder constructor(
        viewGroup: ViewGroup,
        inflater: LayoutInflater
) : NBHolder<LotteryNotLoggedIn, RowLotteryNotLoggedInBinding, PelvofenLotteryDialog>(RowLotteryNotLoggedInBinding.inflate(inflater, viewGroup, false)) {

    companion object : HolderFactory<LotteryNotLoggedInHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): LotteryNotLoggedInHolder {
            return LotteryNotLoggedInHolder(viewGroup, inflater)
        }
    }


    init {
        register(binding.buttonLogin) { binder, _ ->
            binder.view.setOnClickListener {
                // With no activity attached, a tap does nothing: no event is sent and the dialog
                // stays open.
                val activity = parent.activity ?: return@setOnClickListener
                FirebaseManager.Event.TapLoginOnTheLottery.send()

                val action = Action.build(Action.Kind.Lottery)
                AccountEditActivity.startActivity(activity, WebAppContext.Login, action = action)
                parent.dismiss()
            }
        }
        register(binding.buttonExit) { binder, _ ->
            binder.view.setOnClickListener {
                FirebaseManager.Event.TapLaterOnTheLotteryWhileLogout.send()
                prefs.lotteryDialogDisplayed = true
                parent.dismiss()
            }
        }
    }

}
