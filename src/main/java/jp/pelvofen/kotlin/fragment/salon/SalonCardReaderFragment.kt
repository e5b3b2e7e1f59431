/*
 * Reuses the QR reading screen with its own layout and title. The toolbar's navigation button
 * calls homeUp on the host, which is cast to ChooseImageActivity.
 */
package jp.pelvofen.kotlin.fragment.salon

import androidx.appcompat.widget.Toolbar

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.ChooseImageActivity
import jp.pelvofen.kotlin.fragment.user.ReadQRFragment

class SalonCardReaderFragment : ReadQRFragment() {
    override val layoutResourceId: Int = R.layout.fragment_salon_card_reader

    override fun initToolbar(toolbar: Toolbar) {
        title = "サロンカードリーダー"
        toolbar.setNavigationOnClickListener {
            (safeActivity as ChooseImageActivity).homeUp()
        }
    }
}
