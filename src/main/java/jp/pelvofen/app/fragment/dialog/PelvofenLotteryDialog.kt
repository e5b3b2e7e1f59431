/*
 * Lottery dialog whose list comes from the user's login state and draw outcome. Origin holds at
 * most one OriginItem. reload fills it after the view is created, and a draw result or error
 * replaces it. ExModel expands that item into an image plus one content row, and the adapter maps
 * each row type to its holder. A companion observable is notified whenever the dialog closes from
 * an error, so other screens can react.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.ApiServicesAccountAccountInfoRecord
import jp.pelvofen.app.api.generated.CoreModelsUsersNBPointLotteryCampaign
import jp.pelvofen.app.api.generated.LotteryDraw
import jp.pelvofen.app.api.generated.ServicesLotteryDrawLotteryResult
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.DialogNbLotteryBinding

class PelvofenLotteryDialog: AbstractListModelDialog<DialogNbLotteryBinding>() {

    companion object {

        /**
         * Shared by all instances and notified just before the dialog dismisses itself after an
         * error, whether from the message dialog or from the error row.
         */
        val observable = object : Observable() {}

        /**
         * Sends a logged-in or logged-out display event based on stored membership, then creates a
         * new dialog and shows it under the given parent.
         */
        fun show(parent: DialogParent): PelvofenLotteryDialog {
            if (NBPrefs.instance().userIsMember) {
                FirebaseManager.Event.DisplayLotteryWithLogin.send()
            } else {
                FirebaseManager.Event.DisplayLotteryWithLogout.send()
            }
            return PelvofenLotteryDialog().apply {
                NBDialog.show(this, parent)
            }
        }

    }

    /**
     * One snapshot of state: a null user means logged out, a non-null point amount means a draw
     * result, and a non-null error outranks both when rows are built.
     */
    private inner class OriginItem(
        val user: ApiServicesAccountAccountInfoRecord?,
        val rewardPointAmount: Int?,
        val responseError: ResponseError? = null,
    ): Observable()

    private inner class Origin: ListModel<OriginItem>() {

        private fun reloadFinished(user: ApiServicesAccountAccountInfoRecord?, rewardPointAmount: Int?) {
            synchronized(this) {
                clear()
                add(OriginItem(user, rewardPointAmount))
                notifyUpdate()
            }
        }

        /**
         * With no item yet there is nothing to show the error inline, so a message dialog appears,
         * and closing it notifies observers and dismisses this dialog. Otherwise the current user
         * and points are kept and the error is attached, so ExModel renders the error row.
         */
        private fun onError(error: ResponseError) {
            val item = firstOrNull()
            // Set on both paths, including the early return.
            prefs.lotteryDialogDisplayed = true
            if (item == null) {
                MessageDialog.show(
                    message = error.message,
                    buttonTitle = "閉じる",
                    parent = this@PelvofenLotteryDialog,
                ).apply {
                    exitCallback = {
                        PelvofenLotteryDialog.observable.notifyUpdate()
                        this@PelvofenLotteryDialog.dismiss()
                    }
                }
                return
            }
            synchronized(this) {
                clear()
                add(OriginItem(item.user, item.rewardPointAmount, error))
                notifyUpdate()
            }
        }

        /**
         * Fetches the login user asynchronously. A draw result supplies the reward points at once;
         * otherwise points stay null, so the draw button is shown. Example: after a draw,
         * reload(result.data) yields a logged-in item with points, which produces the result image
         * and result row.
         */
        fun reload(lotteryDrawResult: ServicesLotteryDrawLotteryResult? = null) {
            launch({
                PelvofenSession.getLoginUser()
            }, this@PelvofenLotteryDialog) { user ->
                if (user == null) {
                    reloadFinished(null, null)
                } else if (lotteryDrawResult != null) {
                    // ポイント即時反映
                    reloadFinished(user.value, lotteryDrawResult.rewardPointAmount)
                } else {
                    // ポイントはnullで返す
                    reloadFinished(user.value, null)
                }
            }
        }

        fun draw() {
            // No cancelable is passed, so a draw, once sent, is not dropped midway.
            LotteryDraw.api.call(
                request = LotteryDraw.Request(
                    campaign = CoreModelsUsersNBPointLotteryCampaign.LOTTERY_202410,
                ),
            ).success { result ->
                prefs.lotteryDialogDisplayed = true
                // A duplicated draw becomes an error item instead of a result, so no points are
                // displayed.
                if (result.data.duplicated) {
                    onError(ResponseError.duplicatedLotteryError())
                    return@success
                }
                FirebaseManager.Event.DisplayLotteryResult.send()
                reload(result.data)
            }.error { error ->
                onError(error)
            }.setHeartbeatSensible(this@PelvofenLotteryDialog)
        }

    }

    private val exModel by lazy { ExModel(Origin()) }

    private inner class ExModel(
        val originModel: Origin
    ): ExpandedListModel<Any, OriginItem>(originModel, handlerToAudible) {

        /**
         * Checks run in priority order: error, then logged out, then result, then the draw button.
         * Each case adds exactly two rows, the image first. Example: a logged-in user with
         * rewardPointAmount 0 still gets the result image, since only null means no result yet.
         */
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: OriginItem) {

            val user = originItem.user
            val responseError = originItem.responseError

            if (responseError != null) {
                adder.add(LotteryImage(R.drawable.lottery_draw))
                adder.add(LotteryResponseError(responseError) {
                    observable.notifyUpdate()
                    dismiss()
                })
                return
            }
            if (user == null) {
                adder.add(LotteryImage(R.drawable.lottery_draw))
                adder.add(LotteryNotLoggedIn())
                return
            }
            val rewardPointAmount = originItem.rewardPointAmount
            if (rewardPointAmount != null) {
                adder.add(LotteryImage(R.drawable.lottery_result))
                adder.add(LotteryDrawResult(rewardPointAmount))
                return
            }
            adder.add(LotteryImage(R.drawable.lottery_draw))
            adder.add(LotteryDrawItem { originModel.draw() })
        }

    }

    /**
     * Together with isDialogCancel, this turns off outside-touch and cancel dismissal for this
     * dialog.
     */
    override val isCancelOnTouch: Boolean = false

    override val isDialogCancel: Boolean = false

    override val recyclerView: RecyclerView get() = binding.recyclerview

    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, exModel)
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        manager.register(LotteryImage::class.java, LotteryImageHolder.Companion)
        manager.register(LotteryNotLoggedIn::class.java, LotteryNotLoggedInHolder.Companion)
        manager.register(LotteryDrawItem::class.java, LotteryDrawHolder.Companion)
        manager.register(LotteryDrawResult::class.java, LotteryDrawResultHolder.Companion)
        // Every error item, duplicated draws included, is drawn by LotteryDeadlineHolder.
        manager.register(LotteryResponseError::class.java, LotteryDeadlineHolder.Companion)
    }

    override fun generateViewBinding(inflater: LayoutInflater): DialogNbLotteryBinding {
        return DialogNbLotteryBinding.inflate(inflater, null, false)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Starts the first load. Until it finishes, Origin is empty, so an error arriving earlier
        // takes the message-dialog path.
        exModel.originModel.reload()
    }

}
