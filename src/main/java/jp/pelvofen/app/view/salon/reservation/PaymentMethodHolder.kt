/*
 * Renders one reservation row for choosing between paying at the salon and paying online, and
 * keeps the model's stored input in step with the radio selection. notifyItemChanged shows only
 * the options and notes for the kinds in availablePaymentMethod, then calls the base
 * notifyItemChanged. When the online option is preset, the saved payment list is fetched and one
 * OnlinePaymentHolder per card is built inside layoutCard. These holders are tracked in holders so
 * notifyOnlinePaymentHolder can redraw them. Adding a card requests a setup intent and opens the
 * activity's Stripe payment sheet, and a completed sheet rebuilds the card list.
 */
package jp.pelvofen.app.view.salon.reservation

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.stripe.android.paymentsheet.PaymentSheetResult

import jp.pelvofen.R
import jp.pelvofen.app.fragment.salon.reservation.ReservationSelectPaymentMethodFragment
import jp.pelvofen.app.model.common.LoadingState
import jp.pelvofen.app.model.salon.reservation.OnlinePayment
import jp.pelvofen.app.model.salon.reservation.PaymentListModel
import jp.pelvofen.app.model.salon.reservation.PaymentMethod
import jp.pelvofen.app.model.salon.reservation.PaymentMethodInputResult
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.URLSpanNoUnderline
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.openExternally
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPaymentMethodBinding

/**
 * Row holder whose parent is the payment method selection fragment; parent.reservationActivity
 * presents the payment sheet and opens external pages.
 */
class PaymentMethodHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<PaymentMethod, RowPaymentMethodBinding, ReservationSelectPaymentMethodFragment>(RowPaymentMethodBinding.inflate(inflater, viewGroup, false)) {
    /**
     * Pairs a child card holder with the OnlinePayment it shows, so the card can be redrawn
     * without rebuilding its view.
     */
    private inner class HolderData(private val holder: OnlinePaymentHolder, private val model: OnlinePayment) {
        fun notifyHolder() {
            holder.notifyItemChanged(model)
        }
    }

    /**
     * Child card holders from the latest createPaymentList result; cleared on every completed
     * fetch before new rows are added.
     */
    private val holders = mutableListOf<HolderData>()

    /**
     * createPaymentList returns at once while state.value is set, and its fetch runs inside
     * state.withLock.
     */
    private var state = LoadingState()

    init {
        // Shows the stored input kind as a checked button, then turns user changes into new stored
        // input.
        register(binding.viewRadio) { holder, model ->
            holder.view.setOnCheckedChangeListener(null)
            // With no stored kind the id is 0, so neither button is checked.
            holder.view.check(
                when (model.form.verification.paymentMethod.input?.kind) {
                    PaymentMethod.Kind.Local -> R.id.btn_radio_1
                    PaymentMethod.Kind.Online -> R.id.btn_radio_2
                    else -> 0
                },
            )

            // A preset Online choice raises no change event, so the card list is loaded here.
            if (holder.view.checkedRadioButtonId == R.id.btn_radio_2) { // preset
                createPaymentList(inflater, model)
            }

            holder.view.setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.btn_radio_1 -> {
                        // Choosing Local stores Local with no card and hides or clears every
                        // online-only view, including card rows already drawn.
                        model.form.verification.paymentMethod.enter(PaymentMethodInputResult(PaymentMethod.Kind.Local, null))
                        binding.layoutCard.removeAllViews()
                        binding.progress.gone()
                        binding.btnAddCard.gone()
                        binding.txtNotes.gone()
                        binding.txtEmptyCard.gone()
                    }
                    R.id.btn_radio_2 -> {
                        // Choosing Online shows the add-card button and notes and stores Online
                        // with no card selected.
                        binding.btnAddCard.visible()
                        binding.txtNotes.visible()
                        model.form.verification.paymentMethod.enter(PaymentMethodInputResult(PaymentMethod.Kind.Online, null))
                    }
                }
            }
        }

        binding.btnAddCard.setLeftDrawable(R.drawable.search_plus, 16)

        // Shown only when the stored kind is Online and Online is also in availablePaymentMethod.
        register(binding.btnAddCard) { holder, model ->
            holder.setVisible(model.form.verification.paymentMethod.input?.kind == PaymentMethod.Kind.Online && model.availablePaymentMethod.any { it == PaymentMethod.Kind.Online })
            holder.view.setOnClickListener {
                // The setup intent is fetched in the background; a null result ends the flow
                // without opening the sheet.
                launch({
                    model.setupIntent()?.value
                }) { setupIntent ->
                    if (setupIntent == null) return@launch
                    // The client secret goes to the activity's payment sheet, and the sheet result
                    // decides what follows: cancel does nothing, failure shows a toast.
                    parent.reservationActivity.presentWithSetupIntent(setupIntent.clientSecret) {
                        when (it) {
                            is PaymentSheetResult.Canceled -> {
                                // nothing to do.
                            }
                            is PaymentSheetResult.Failed -> {
                                AppToast.instance().error(it.error.message ?: "支払い方法の追加に失敗しました")
                            }
                            is PaymentSheetResult.Completed -> {
                                // After a card is added, the shared list is refreshed and the card
                                // rows are rebuilt from a new fetch.
                                PaymentListModel.instance().refresh()
                                createPaymentList(inflater, model)
                            }
                        }
                    }
                }
            }
        }.initializer {
            // The button starts hidden.
            it.view.gone()
        }

        // LinkMovementMethod lets the clickable spans below receive taps.
        binding.txtNotes.movementMethod = LinkMovementMethod.getInstance()
        val txtNotes = binding.txtNotes
        // The notes hold two clickable ranges at fixed character offsets, 1 to 11 and 127 to 130,
        // so any change to the wording means recomputing both pairs of offsets.
        SpannableStringBuilder("※プライバシーポリシーに同意の上、カード情報を追加してください。\n\n※施術当日のサービス変更や追加に伴う金額変更は可能です。 \n\n※デビットカード、プリペイドカードご利用の場合、ご予約時に与信枠を確保するため一時的に引き落としが発生します。 \n\n詳しくはこちらをご確認ください。").let {
            // Opens the privacy policy page under the server base URL; updateDrawState sets the
            // link colour before the default drawing state is applied.
            it.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    parent.reservationActivity.openExternally(ServerUrl.url + "terms/privacy_policy")
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.linkColor = ViewUtil.getColor(R.color.link_middle)
                    super.updateDrawState(ds)
                }
            }, 1, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(URLSpanNoUnderline("※プライバシーポリシーに同意の上、カード情報を追加してください。\n\n※施術当日のサービス変更や追加に伴う金額変更は可能です。 \n\n※デビットカード、プリペイドカードご利用の場合、ご予約時に与信枠を確保するため一時的に引き落としが発生します。 \n\n詳しくはこちらをご確認ください。"), 1, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The second link opens an article page under the same base URL, with the same link
            // colour.
            it.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    parent.reservationActivity.openExternally(ServerUrl.url + "article/3936/")
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.linkColor = ViewUtil.getColor(R.color.link_middle)
                    super.updateDrawState(ds)
                }

            }, 127, 130, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(URLSpanNoUnderline("※プライバシーポリシーに同意の上、カード情報を追加してください。\n\n※施術当日のサービス変更や追加に伴う金額変更は可能です。 \n\n※デビットカード、プリペイドカードご利用の場合、ご予約時に与信枠を確保するため一時的に引き落としが発生します。 \n\n詳しくはこちらをご確認ください。"), 127, 130, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            txtNotes.text = it
        }

        // The notes use the same visibility rule as the add-card button.
        register(binding.txtNotes) { holder, model ->
            holder.setVisible(model.form.verification.paymentMethod.input?.kind == PaymentMethod.Kind.Online && model.availablePaymentMethod.any { it == PaymentMethod.Kind.Online })
        }

        // Retry runs the card fetch again; it starts hidden and is shown only when a fetch returns
        // an error.
        register(binding.includeButtonRetry.btnRetry) { holder, model ->
            holder.view.setOnClickListener {
                createPaymentList(inflater, model)
            }
        }.initializer {
            it.view.gone()
            it.view.setText("支払い方法一覧を再取得する")
        }

        binding.txtPointsEarned.editAppearance { editCorner(4, R.color.pink_50) }

        // Shown only when Online is available and pointsEarned is above zero, so 0 points hides it
        // even when online payment is offered.
        register(binding.txtPointsEarned) { holder, model ->
            val kind = model.availablePaymentMethod.firstOrNull { it == PaymentMethod.Kind.Online }
            val points = model.pointsEarned
            holder.setVisible(kind != null && points > 0)
            holder.view.text = "獲得予定ポイント：${points}pt"
        }

        binding.txtPointsAnnounce.editAppearance { editCorner(4, R.color.surface_light_gray) }
    }

    /**
     * Fetches saved payment methods for the salon booking and rebuilds the card rows; called for a
     * preset Online choice, a completed payment sheet, retry and card deletion.
     */
    private fun createPaymentList(inflater: LayoutInflater, model: PaymentMethod) {
        // Returns without fetching when state.value is set, leaving the progress and retry views
        // as they are.
        if (state.value) return
        binding.txtEmptyCard.gone()
        binding.includeButtonRetry.btnRetry.gone()
        binding.progress.visible()
        launch({
            state.withLock {
                PaymentListModel.instance().fetch(model.salon.booking)
            }
        }) {
            binding.progress.gone()
            // Old rows and their tracked holders are dropped on every result, including errors and
            // empty lists.
            binding.layoutCard.removeAllViews()
            holders.clear()
            // If the user left the Online option during the fetch, the result is discarded and the
            // card area stays empty.
            if (binding.viewRadio.checkedRadioButtonId != R.id.btn_radio_2) return@launch

            // An error shows only the retry button.
            if (it.error != null) {
                binding.includeButtonRetry.btnRetry.visible()
                return@launch
            }

            // Past the error check, a missing value is treated as impossible and throws.
            val value = it.value ?: throw AssertionError("illegal operation.")
            val firstPayment = value.firstOrNull()

            // An empty list shows the empty-card message and adds no rows.
            if (firstPayment == null) {
                binding.txtEmptyCard.visible()
                return@launch
            }

            value.forEach { item ->
                val holder = OnlinePaymentHolder(inflater)
                val onlinePayment = OnlinePayment(item, model.form)

                // With no card stored, the first fetched card becomes the selection and an
                // existing selection is kept; fetching [A, B] with nothing stored stores A.
                if (model.form.verification.paymentMethod.input?.onlinePayment == null) {
                    if (firstPayment.paymentMethod.id == item.paymentMethod.id) { // first payment is default selection.
                        model.form.verification.paymentMethod.enter(PaymentMethodInputResult(PaymentMethod.Kind.Online, onlinePayment))
                    }
                }
                // On deletion the shared list is refreshed. If the deleted card was the selected
                // one, the selection is reset to Online with no card; otherwise the rows are
                // rebuilt.
                holder.deletedCallback = {
                    PaymentListModel.instance().refresh()
                    if (model.form.verification.paymentMethod.input?.onlinePayment?.item?.paymentMethod?.id == item.paymentMethod.id) {
                        model.form.verification.paymentMethod.enter(PaymentMethodInputResult(PaymentMethod.Kind.Online, null))
                    }
                    else createPaymentList(inflater, model)
                }
                holders.add(HolderData(holder, onlinePayment))
                // The child holder gets this row as its traceable parent.
                holder.parentTraceable = { this }
                binding.layoutCard.addView(holder.itemView)
                (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = px(16)
                holder.notifyItemChanged(onlinePayment)
            }
        }
    }

    /**
     * Sets every option-specific view to gone and clears the card rows. It then shows the views
     * for each kind in availablePaymentMethod, so a kind missing from the list keeps its button
     * and notes hidden.
     */
    override fun notifyItemChanged(model: PaymentMethod) {
        binding.btnRadio1.gone()
        binding.radio1Message.gone()
        binding.btnRadio2.gone()
        binding.radio2Message.gone()
        binding.txtPointsEarned.gone()
        binding.txtPointsAnnounce.gone()
        binding.layoutCard.removeAllViews()
        binding.layoutCard.gone()
        binding.txtLocalPaymentMethods.gone()
        // Each kind is handled on its own, so when both Local and Online are available both sets
        // of views are shown.
        model.availablePaymentMethod.forEach {
            when (it) {
                PaymentMethod.Kind.Local -> {
                    binding.btnRadio1.visible()
                    binding.radio1Message.visible()
                    binding.txtLocalPaymentMethods.visible()
                    binding.txtPointsAnnounce.visible()
                    val localPaymentMethods = Intermediary.ForSalon.localPaymentMethods(model.salon)
                    // An empty local payment methods text hides that label while the Local option
                    // stays visible.
                    if (localPaymentMethods.isEmpty()) {
                        binding.txtLocalPaymentMethods.gone()
                    } else {
                        binding.txtLocalPaymentMethods.visible()
                        binding.txtLocalPaymentMethods.text = localPaymentMethods
                        binding.txtLocalPaymentMethods.editAppearance { editCorner(4, R.color.surface_light_gray) }
                    }
                }
                PaymentMethod.Kind.Online -> {
                    binding.btnRadio2.visible()
                    binding.radio2Message.visible()
                    binding.txtPointsEarned.visible()
                    binding.layoutCard.visible()
                }
            }
        }
        // The base notifyItemChanged runs last, after the visibility reset above.
        super.notifyItemChanged(model)
    }

    /**
     * Redraws every current card row from its stored OnlinePayment.
     */
    fun notifyOnlinePaymentHolder() {
        holders.forEach {
            it.notifyHolder()
        }
    }

    /**
     * Factory that creates this holder for a parent ViewGroup.
     */
    companion object : HolderFactory<PaymentMethodHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PaymentMethodHolder {
            return PaymentMethodHolder(viewGroup, inflater)
        }
    }
}
