/*
 * Binds the salon-card reader row of the salon search list and sends each tap either to scanning
 * or to a saved salon card. Each tap first logs a Firebase event. Non-members then go straight to
 * the image chooser in salon-card mode. Members have their login user fetched asynchronously, and
 * they get a two-option dialog only if that user has salons. The companion HolderFactory lets an
 * adapter build the row.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.ChooseImageActivity
import jp.pelvofen.kotlin.activity.SalonCardActivity
import jp.pelvofen.kotlin.fragment.dialog.ChooseActionDialog
import jp.pelvofen.kotlin.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.session.LoginUser
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

/**
 * Inflates row_salon_card_reader with attachToRoot false, so the parent ViewGroup only supplies
 * layout params.
 */
class SalonCardReaderHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<SalonCardReader, SalonSearchFragment>(inflater.inflate(R.layout.row_salon_card_reader, viewGroup, false)) {

    override fun onHolderClick(model: SalonCardReader) {
        FirebaseManager.Event.ActionTapSalonCard.send()

        if (prefs.userIsMember) {
            // The choice between scanning and the dialog waits for the session's login user, so
            // nothing opens until success is called back, and no other callback is handled here.
            PelvofenSession.instance { it.getLoginUser(object : ResultCallback<LoginUser.UserData>(this@SalonCardReaderHolder) {
                override fun success(response: LoginUser.UserData) {
                    // サロンカードのあるサロンのIdを見る
                    if (response.salons.isEmpty()) {
                        // サロンカードのあるサロンがない場合はスキャン
                        ChooseImageActivity.startActivity(parent.safeActivity, isSalonCard = true)

                    } else {
                        // サロンカードがある場合はダイアログを出現
                        ChooseActionDialog.show(arrayListOf("サロンカードを読み込む", "あなたのサロンカード"), parent = parent)
                                .setOnSelectedListener { selected, _ ->
                                    when(selected) {
                                        // カメラで読み込む
                                        0 -> {
                                            ChooseImageActivity.startActivity(parent.safeActivity, isSalonCard = true)
                                        }
                                        // サロンカードを見る
                                        1 -> {
                                            // Index 1 opens the card of the first salon only;
                                            // first() cannot throw here because this branch is
                                            // reached only when salons is non-empty, and any other
                                            // index does nothing.
                                            SalonCardActivity.startActivity(parent.safeActivity, response.salons.first().id, true)
                                        }
                                    }
                                }
                    }
                }
            })}

        } else {
            // 非ログインの場合はスキャン
            ChooseImageActivity.startActivity(parent.safeActivity, isSalonCard = true)
        }
    }

    companion object : HolderFactory<SalonCardReaderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonCardReaderHolder
                = SalonCardReaderHolder(viewGroup, inflater)
    }
}
