/*
 * Handles a tap on the salon card row by logging an analytics event and choosing where to send the
 * user. Non-members go straight to the image chooser in QR mode. Members trigger an asynchronous
 * fetch of the login user through the session, and the result decides the next screen. A member
 * with no salons also goes to the QR chooser. Otherwise a two-choice dialog offers either reading
 * a card or opening their own salon card. The companion lets an adapter create this holder through
 * HolderFactory.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.activity.ChooseImageActivity
import jp.pelvofen.app.activity.SalonCardActivity
import jp.pelvofen.app.fragment.dialog.ChooseActionDialog
import jp.pelvofen.app.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.session.LoginUser
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonCardReaderBinding

class SalonCardReaderHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<SalonCardReader, RowSalonCardReaderBinding, SalonSearchFragment>(RowSalonCardReaderBinding.inflate(inflater, viewGroup, false)) {

    companion object : HolderFactory<SalonCardReaderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SalonCardReaderHolder(viewGroup, inflater)
    }

    override fun onHolderClick(model: SalonCardReader) {
        FirebaseManager.Event.send(FirebaseManager.Event.ActionTapSalonCard)
        // Membership is read from prefs before any network work, so non-members never reach the
        // session call at all.
        if (prefs.userIsMember) {
            PelvofenSession.instance {
                // The callback is given this holder, and only success is handled here; no other
                // outcome navigates anywhere.
                it.getLoginUser(object : ResultCallback<LoginUser.UserData>(this@SalonCardReaderHolder) {

                    override fun success(response: LoginUser.UserData) {
                        // With no salons there is no own card to open, so the second dialog option
                        // would have nothing to show and the QR reader opens directly.
                        if (response.salons.isEmpty()) {
                            ChooseImageActivity.startActivity(parent.safeActivity, qrMode = true)
                            return
                        }

                        // 0: read a salon card, 1: open the user's own salon card
                        ChooseActionDialog.show(arrayListOf("サロンカードを読み込む", "あなたのサロンカード"), parent = parent).apply {
                            onSelectedListener = { index, _ ->
                                when (index) {
                                    // Qualified with the holder label so that parent means the
                                    // holder's fragment rather than anything resolved on the
                                    // dialog inside apply.
                                    0 -> ChooseImageActivity.startActivity(this@SalonCardReaderHolder.parent.safeActivity, qrMode = true)
                                    // Only the first salon is used; for salons [A, B], A's id
                                    // opens with mySalon = true and B is never offered.
                                    1 -> SalonCardActivity.startActivity(this@SalonCardReaderHolder.parent.safeActivity, response.salons.first().id, mySalon = true)
                                }
                            }
                        }
                    }
                })
            }
        } else {
            ChooseImageActivity.startActivity(parent.safeActivity, qrMode = true)
        }
    }
}
