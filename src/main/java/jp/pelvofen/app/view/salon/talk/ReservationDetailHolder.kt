/*
 * Renders one reservation record as a vertical table of labelled rows inside a list item. The
 * outer holder lazily builds one row holder per ReservationContent, and on each bind clears the
 * table and re-adds the rows of either the full or the reduced list, chosen by hasOrganizedData.
 * Every row holder extends TableRowHolder, which derives a value from the record, hides the row
 * when that value is null and otherwise passes it to a row-specific renderer. Row views are
 * inflated with the parent fragment's inflater, so the parent must be a Fragment by the time the
 * first bind reads contents. The state and payment rows can open the account edit screen with the
 * reservation id, and the payment method row asks the salon cache whether its edit button may
 * appear.
 */
package jp.pelvofen.app.view.salon.talk

import android.graphics.Typeface
import android.text.Spannable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import jp.pelvofen.R
import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.WebAppContext
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonOnlinePaymentAcceptance
import jp.pelvofen.app.api.generated.CoreModelsSalonsReservationsReservationStatus
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesReservationRecordReservationRecord
import jp.pelvofen.app.api.generated.UtilsTaxIndication
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.fragment.dialog.ZoomImageDialog
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.cache.SalonDictionary
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.setRightDrawable
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.NBImageDraweeView
import jp.pelvofen.app.view.common.ViewBinder
import jp.pelvofen.databinding.RowReservationDetailBinding
import jp.pelvofen.databinding.TableRowSalonReservationAmountOfPaymentBinding
import jp.pelvofen.databinding.TableRowSalonReservationBinding
import jp.pelvofen.databinding.TableRowSalonReservationImageBinding
import jp.pelvofen.databinding.TableRowSalonReservationPaymentMethodBinding
import jp.pelvofen.databinding.TableRowSalonReservationStateBinding

class ReservationDetailHolder<Parent: NBFragment<*>>(
    binding: RowReservationDetailBinding): NBHolder<ServicesReservationRecordReservationRecord, RowReservationDetailBinding, Parent>(binding)
{
    /**
     * Each rowName is the label written into the row's name column; display order comes from
     * simpleContent and originalContent, not from the order of these entries.
     */
    private enum class ReservationContent(val rowName: String){
        ReservationNumber("予約番号"),
        State("予約状態"),
        PreferredDate("希望日時"),
        ReservedDate("来店日時"),
        Duration("施術時間"),
        Menus("メニュー"),
        Price("合計金額"),
        Price2("支払い金額"),
        ExpectedPointToGrant("獲得予定ポイント"),
        UsagePoint("使用ポイント"),
        GrantedPoint("獲得ポイント"),
        RestorePoint("返還ポイント"),
        Tel("電話番号"),
        PaymentMethod("支払い方法"),
        CancellationFee("キャンセル料"),
        CancelPolicy("キャンセルポリシー"),
        Email("メールアドレス"),
        Question("確認事項"),
        Note("ご要望"),
        NamedStaff("担当者"),
        Content("内容"), Design("ネイルデザイン"),
        FirstVisited("来店回数"),
    }


    /**
     * Built on first access and kept for the holder's lifetime, so each row view is reused on
     * every bind; a lambda returning null makes that row hidden for the record.
     */
    private val contents: Map<ReservationContent, TableRowHolder<*, *, *>> by lazy {
        val map = mutableMapOf<ReservationContent, TableRowHolder<*, *, *>>()
        map[ReservationContent.ReservationNumber] = TextHolder(inflater) { it.id.toString() }
        map[ReservationContent.State] = ReservationStateHolder(inflater)
        // The simple calendar timespan wins when present; otherwise each preferred datetime
        // becomes its own line in Tokyo time, and a null or empty list gives null, hiding the row.
        map[ReservationContent.PreferredDate] = TextHolder(inflater) { record ->
            record.simpleCalendarPreferredTimespan ?: record
                .preferredDatetimes
                .takeIf { !it.isNullOrEmpty() }
                ?.joinToString(separator = "\n") { Dates.formatForTokyo("yyyy/M/d(E) HH:mm", it.date) }
        }
        map[ReservationContent.ReservedDate] = TextHolder(inflater) { it.reservedDatetime?.let { Dates.formatForTokyo("yyyy/M/d(E) HH:mm", it.date) } }
        // A duration of 0 hides the row; 90 is shown as "90分".
        map[ReservationContent.Duration] = TextHolder(inflater) { if (it.duration == 0) null else "${it.duration}分" }
        map[ReservationContent.Menus] = TextHolder(inflater) { it.menus }
        // Hidden while the photo flow is ongoing, when the Price2 row shows the breakdown instead;
        // a missing indication counts as tax-included and a missing rate as 0. With an EXCLUDING
        // indication and price 5000, "(税抜価格:5,000円)" is appended to the displayed price.
        map[ReservationContent.Price] = TextHolder(inflater) {
            if (Intermediary.ForPhoto.ongoing(it.status)) null
            else
                "${Tax.displayPrice(it.price, indication = it.taxIndication ?: UtilsTaxIndication.INCLUDING, rate = it.taxRate ?: 0.0f, currencySign = Tax.CurrencySign.YEN)}${ if(it.taxIndication == UtilsTaxIndication.EXCLUDING) String.format("(税抜価格:%,d円)", it.price) else "" }"
        }
        // Price2 is the complement of Price: its holder shows the row only while the status is
        // ongoing.
        map[ReservationContent.Price2] = AmountOfOnlinePaymentHolder(inflater)
        // Zero points or an ongoing status hide the row; in the ongoing case the payment breakdown
        // shows the deduction instead.
        map[ReservationContent.UsagePoint] = TextHolder(inflater) { model ->
                (model.consumedPointAmount.takeIf{ it > 0 && !Intermediary.ForPhoto.ongoing(model.status) })?.let { "${it}pt" }
        }

        map[ReservationContent.ExpectedPointToGrant] = TextHolder(inflater) {
            it.expectedPointToGrant?.takeIf{ it > 0 }?.let{ "${it}pt"}
        }

        map[ReservationContent.GrantedPoint] = TextHolder(inflater) {
            it.grantedPoint.takeIf{ it > 0 }?.let{ "${it}pt"}
        }

        map[ReservationContent.PaymentMethod] = PaymentMethodHolder(inflater)
        // Null hides the row, 0 reads "無料", and 1500 reads "1,500円".
        map[ReservationContent.CancellationFee] = TextHolder(inflater) { it.cancelationFee?.let { if(it == 0) "無料" else String.format("%,d円", it) } }
        map[ReservationContent.RestorePoint] = TextHolder(inflater) {
            it.restoredPoint.takeIf { it > 0 }?.let { "${it}pt" }
        }

        map[ReservationContent.CancelPolicy] = TextHolder(inflater) {
            // Each applied rule becomes a bullet line; an empty list yields an empty string rather
            // than null, so this row cannot hide itself and the bind loop skips it instead.
            it.appliedCancelPolicyRules.joinToString(separator = "\n") { "・${it.description}" }
        }
        map[ReservationContent.Tel] = TextHolder(inflater) { it.user.tel }
        map[ReservationContent.Email] = TextHolder(inflater) { it.user.email }
        // Null or empty text hides the row, and the same holds for the note row below.
        map[ReservationContent.Question] = TextHolder(inflater) { it.questions.takeIf { !TextUtils.isEmpty(it) } }
        map[ReservationContent.FirstVisited] = TextHolder(inflater) {
            when(it.firstVisitFlag){
                null -> null
                true -> "初回"
                false -> "2回目以降"
            }
        }

        map[ReservationContent.Note] = TextHolder(inflater) { it.note.takeIf { !TextUtils.isEmpty(it) } }
        map[ReservationContent.NamedStaff] = TextHolder(inflater) { it.practitioner?.name }
        map[ReservationContent.Content] = TextHolder(inflater) { it.content }
        map[ReservationContent.Design] = ImageHolder(inflater)

        map
    }

    /**
     * Used when the record has no organized data: only the number, the state and the design image.
     */
    private val simpleContent: List<ReservationContent> by lazy { arrayListOf(ReservationContent.ReservationNumber, ReservationContent.State, ReservationContent.Design) }
    private val originalContent: List<ReservationContent> by lazy {
        arrayListOf(ReservationContent.ReservationNumber,
                ReservationContent.State,
                ReservationContent.PreferredDate,
                ReservationContent.ReservedDate,
                ReservationContent.Duration,
                ReservationContent.Menus,
                ReservationContent.Price,
                ReservationContent.Price2,
                ReservationContent.UsagePoint,
                ReservationContent.ExpectedPointToGrant,
                ReservationContent.GrantedPoint,
                ReservationContent.RestorePoint,
                ReservationContent.PaymentMethod,
                ReservationContent.CancellationFee,
                ReservationContent.CancelPolicy,
                ReservationContent.Tel,
                ReservationContent.Email,
                ReservationContent.Design,
                ReservationContent.Question,
                ReservationContent.FirstVisited,
                ReservationContent.Note,
                ReservationContent.NamedStaff
        )
    }
    /**
     * Cast at each access; a parent that is not a Fragment throws ClassCastException when contents
     * is first built.
     */
    private val inflater: LayoutInflater
        get() = (this.parent as Fragment).layoutInflater
    init {
        // Row views are reused, so all children are removed first; adding a view that already has
        // a parent would throw IllegalStateException.
        register(binding.table) { model ->
            view.removeAllViews()
            (if(model.hasOrganizedData) originalContent else simpleContent).forEach { content ->
                // The cancel policy row is only shown when a rule applies
                if (content == ReservationContent.CancelPolicy && model.appliedCancelPolicyRules.isEmpty()) return@forEach
                // The view is attached and labelled before the bind, whose update may then hide it
                // again when its value is null.
                contents[content]?.let{ holder ->
                    view.addView(holder.itemView)
                    holder.setName(content.rowName)
                    holder.notifyItemChanged(model)
                }
            }
        }
    }

    /**
     * Pairs an extractor that reads the row's value from the record with a renderer that writes it
     * into the content view; the type parameter excludes null, so null can only mean "no row".
     */
    private abstract inner class TableRowHolder<ContentView: View, V: ViewBinding, Content: Any>
    (binding: V, private val content: (ServicesReservationRecordReservationRecord) -> Content?, private val updateContent: (Content, ContentView) -> Unit):
            NBHolder<ServicesReservationRecordReservationRecord, V, Parent>(binding)
    {
        // Hides the whole row when there is nothing to show
        protected fun ViewBinder<ContentView, ServicesReservationRecordReservationRecord>.update(model: ServicesReservationRecordReservationRecord){
            // The row is made visible again before rendering because a previous record may have
            // hidden it.
            content(model)?.let {
                itemView.visible()
                updateContent(it, view)
            } ?: itemView.gone()
        }
        /**
         * Abstract because each row binding has its own txtName view.
         */
        abstract fun setName(model: String)
    }


    /**
     * Plain text rows; if the text ends up as a Spannable, its underlines are removed after it is
     * set.
     */
    private inner class TextHolder(inflater: LayoutInflater, content: (ServicesReservationRecordReservationRecord) -> String?)
        :TableRowHolder<TextView, TableRowSalonReservationBinding, String>(TableRowSalonReservationBinding.inflate(inflater, null, false), content, { content, view ->
            view.text = content
            (view.text as? Spannable)?.let { ViewUtil.removeUnderLine(it) }
        })
    {
        override fun setName(model: String) {
            binding.txtName.text = model
        }
        init {
            register(binding.content) { model ->
                update(model)
            }
        }
    }


    /**
     * The extractor returns the record itself, so this row is never hidden; an awaiting-payment
     * status is drawn in bold red, any other in normal dark text.
     */
    private inner class ReservationStateHolder(inflater: LayoutInflater)
        :TableRowHolder<TextView, TableRowSalonReservationStateBinding, ServicesReservationRecordReservationRecord>(TableRowSalonReservationStateBinding.inflate(inflater, null, false), { it }, { item, view ->
            view.text = item.status.label
            view.setTextColor(ViewUtil.getColor(if(Intermediary.ForPhoto.awaitingPayment(item.status)) R.color.red_500 else R.color.text_dark))
            view.setTypeface(Typeface.DEFAULT,if(Intermediary.ForPhoto.awaitingPayment(item.status)) Typeface.BOLD else Typeface.NORMAL)
        })
    {
        override fun setName(model: String) {
            binding.txtName.text = model
        }
        init {
            register(binding.content) { model ->
                update(model)
            }
            // Gives the awaiting-payment block a rounded gray background with a corner of 4.
            binding.layoutAwaitingPayment.editAppearance {
                editCorner(4, R.color.surface_light_gray)
            }
            binding.btnWarning.setRightDrawable(R.drawable.ic_arrow_right, 12, colorRes = R.color.link_middle)

            // The listener is replaced on each bind so that the click sends the id of the record
            // currently shown to the payment information screen.
            register(binding.btnWarning) { model ->
                view.setOnClickListener {
                    AccountEditActivity.startActivity(this@ReservationDetailHolder.parent.safeActivity, AccountEditActivity.intent(this@ReservationDetailHolder.parent.safeActivity, WebAppContext.EnterPaymentInformation).apply {
                        putExtra("reservation_id", model.id)
                    })
                }

            }

            // The initializer hides the block before any bind; afterwards it shows only while the
            // status awaits payment.
            register(binding.layoutAwaitingPayment) { model ->
                setVisible(Intermediary.ForPhoto.awaitingPayment(model.status))
            }.initializer {
                view.gone()
            }
        }
    }


    /**
     * Breakdown of the online payment, shown only while the status is ongoing; consumed points of
     * 1200 read "-1,200円" and zero points read "0円".
     */
    private inner class AmountOfOnlinePaymentHolder(inflater: LayoutInflater)
        :TableRowHolder<TextView, TableRowSalonReservationAmountOfPaymentBinding, ServicesReservationRecordReservationRecord>(TableRowSalonReservationAmountOfPaymentBinding.inflate(inflater, null, false), { it.takeIf{ Intermediary.ForPhoto.ongoing(it.status) } }, { item, view ->
            view.text = (item.consumedPointAmount.takeIf{ it > 0 }?.let{ String.format("-%,d円", it) } ?: "0円")
        })
    {

        override fun setName(model: String) {
            binding.txtName.text = model
        }
        init {
            // A tax-excluded price is shown bare, since the tax appears on its own line; otherwise
            // the price goes through Tax.displayPrice.
            register(binding.txtSubtotal) { model ->
                view.text = if(model.taxIndication == UtilsTaxIndication.EXCLUDING){
                    String.format("%,d円", model.price)
                }else{
                    Tax.displayPrice(model.price, indication = model.taxIndication ?: UtilsTaxIndication.INCLUDING, rate = model.taxRate?: 0.toFloat(), currencySign = Tax.CurrencySign.YEN)
                }
            }
            // The consumption tax line appears only for tax-excluded prices; its text below is
            // still computed on every bind.
            register(binding.layoutConsumptionTax) { model ->
                setVisible(model.taxIndication == UtilsTaxIndication.EXCLUDING)
            }.initializer {
                view.gone()
            }
            register(binding.txtConsumptionTax) { model ->
                val taxRate = model.taxRate ?: 0.toFloat()
                val consumptionTax = Tax.consumptionTax(model.price, model.taxIndication ?: UtilsTaxIndication.INCLUDING, taxRate)
                view.text = String.format("%,d円", consumptionTax)
            }
            // Routed through update, so this call also sets the whole row's visibility from the
            // ongoing check.
            register(binding.txtConsumptionPoints) { model ->
                update(model)
            }
            // A null expected restore amount counts as 0, hiding this block and the matching
            // message below.
            register(binding.layoutExpectedPointToRestore) { model ->
                setVisible((model.expectedPointToRestore ?: 0) > 0)
            }.initializer { view.gone() }
            register(binding.txtExpectedPointToRestore) { model ->
                view.text = model.expectedPointToRestore?.let { "${it}pt" } ?: ""
            }
            // The amount to be charged comes straight from expectedCharge, not from the subtotal
            // and points shown above it.
            register(binding.txtAmountOfPayment) { model ->
                view.text = String.format("%,d円", model.expectedCharge)
            }

            register(binding.txtMessageExpectedPointToRestore) { model ->
                setVisible((model.expectedPointToRestore ?: 0) > 0)
            }.initializer {
                view.gone()
            }
        }
    }

    /**
     * Shows the record's photo image and hides the row when there is none; the outer holder is
     * cast to HeartbeatSensible and its parent to DialogParent when the image is bound or tapped.
     */
    private inner class ImageHolder(inflater: LayoutInflater):TableRowHolder<NBImageDraweeView, TableRowSalonReservationImageBinding, NBImage>
    (TableRowSalonReservationImageBinding.inflate(inflater, null, false), { it.photo?.image }, { content, view ->
        view.set(content,
                NBImage.Size._320.width,
                this@ReservationDetailHolder as HeartbeatSensible){ image ->
            val _320 = image.get_q85_Url(NBImage.Size._320)
            view.setOnClickListener {
                // Tapping opens a zoom dialog with the image sized to the window width, while the
                // row itself loads the 320-width URL returned below.
                ZoomImageDialog.show(image.get_q85_Url(width = this@ReservationDetailHolder.windowWidth), this@ReservationDetailHolder.parent as DialogParent)
            }
            _320
        }}){
        override fun setName(model: String) {
            binding.txtName.text = model
        }
        init {
            register(binding.content) { model ->
                update(model)
            }
        }
    }

    /**
     * Shows whether payment is online or on site, plus an edit button whose visibility depends on
     * the status and on the salon's settings.
     */
    private inner class PaymentMethodHolder(inflater: LayoutInflater)
        :TableRowHolder<TextView, TableRowSalonReservationPaymentMethodBinding, ServicesReservationRecordReservationRecord>(TableRowSalonReservationPaymentMethodBinding.inflate(inflater, null, false), {  it }, { item, view ->
            view.text = if(item.onlinePayment) "オンライン決済" else "現地決済"
            (view.text as? Spannable)?.let { ViewUtil.removeUnderLine(it) }
        })
    {
        override fun setName(model: String) {
            binding.txtName.text = model
        }
        init {
            register(binding.content) { model ->
                update(model)
            }
            binding.btnEdit.setRightDrawable(R.drawable.ic_arrow_right, 12, colorRes = R.color.link_middle)
            // The button is hidden at the start of every bind and only shown once the salon lookup
            // succeeds, so a failed lookup or a null salon leaves it hidden.
            register(binding.btnEdit) { model ->
                view.gone()
                binding.btnEdit.setOnClickListener {
                    // Online payment leads to the card change screen, anything else to the payment
                    // method change screen, both with the reservation id.
                    AccountEditActivity.startActivity(this@ReservationDetailHolder.parent.safeActivity, AccountEditActivity.intent(this@ReservationDetailHolder.parent.safeActivity, if(model.onlinePayment) WebAppContext.ChangeCreditCard else WebAppContext.ChangePaymentMethod).apply{
                        putExtra("reservation_id", model.id)
                    })
                }

                // The lookup is asynchronous and its callback is tied to this row holder; the
                // captured model is the record from the bind that started it.
                SalonDictionary.instance().get(true, model.salonId, callback = object : ResultCallback<Salon?>(this@PaymentMethodHolder){
                    override fun success(response: Salon?) {
                        response?.let{
                            // A salon counts as editable unless it marks online payment as
                            // unacceptable.
                            val editable = it.value.booking.onlinePaymentAcceptance != CoreModelsSalonsBasicSalonOnlinePaymentAcceptance.UNACCEPTABLE
                            // Shown only for HANDLING or RESERVED records that already pay online
                            // or whose salon is editable; a RESERVED on-site reservation at a
                            // salon marked UNACCEPTABLE keeps the button hidden.
                            this@register.setVisible(
                                    (arrayOf(CoreModelsSalonsReservationsReservationStatus.HANDLING, CoreModelsSalonsReservationsReservationStatus.RESERVED)
                                            .contains(model.status.value) &&
                                            (model.onlinePayment || editable)))
                            this@register.view.text = if(model.onlinePayment) "カードを変更する" else "支払い方法を変更する"
                        }
                    }
                })
            }

        }
    }

}
