/*
 * Text-input verification holder for the inquiry content. After the base rebind, it swaps the hint
 * for an example that matches the selected contact kind and top-aligns the input.
 */
package jp.pelvofen.app.view.salon.contact

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonContactKind
import jp.pelvofen.app.fragment.salon.SalonContactFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.verification.TextInputVerificationHolder
import jp.pelvofen.app.view.verification.TextInputVerificationItem

class ContentHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : TextInputVerificationHolder(viewGroup, inflater) {
    companion object: HolderFactory<ContentHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ContentHolder {
            return ContentHolder(viewGroup, inflater)
        }
    }

    override fun notifyItemChanged(model: TextInputVerificationItem) {
        super.notifyItemChanged(model)
        // The parent must be a SalonContactFragment, or the cast throws. With no kind chosen it
        // returns early and keeps the base hint and gravity.
        val contactModel = (parent as SalonContactFragment).contactModel
        val kind = contactModel.kind ?: return
        // The when has no else, so it must list every kind and a new kind will not compile here.
        binding.input.hint = when(kind) {
            CoreModelsSalonsBasicSalonContactKind.GENERAL ->     "例)「こんなネイルはできますか？」など、質問や相談内容をご入力ください"
            CoreModelsSalonsBasicSalonContactKind.BOOKING_REQUEST -> "例) ◯月◯日の◯時から◯時間、◯◯のメニューで予約したいです。"
        }
        binding.input.gravity = Gravity.TOP
    }
}
