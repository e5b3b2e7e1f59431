/*
 * Shows a Reservation as a table with one row per kind of detail, building each row holder once on
 * first use and reusing it on every later bind. The binder on the table clears it, picks the full
 * row list when the model has organized data or a three-row list otherwise, and for each kind
 * attaches the cached row view, sets its title and pushes the model into it. Each row hides itself
 * when its value is null and otherwise fills its content view. Text rows strip underlines from
 * spannable text, and the image row loads a photo that opens a zoom dialog when tapped.
 */
package jp.pelvofen.kotlin.view.binder.salon.talk

import android.text.Spannable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TableLayout
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.fragment.dialog.DialogParent
import jp.pelvofen.kotlin.fragment.dialog.ZoomImageDialog
import jp.pelvofen.kotlin.fragment.salon.TalkFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.salon.TaxIndication
import jp.pelvofen.kotlin.model.salon.talk.Reservation
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.util.Dates
import jp.pelvofen.util.HeartbeatSensible

/**
 * 予約チャートの詳細
 */
class ReservationDetailHolder<Parent : AbstractFragment>(itemView: View): AbstractHolder<Reservation, Parent>(itemView) {

    /**
     * Casts the parent to AbstractFragment on each access; most rows below inflate through it.
     */
    private val inflater: LayoutInflater
        get() = (parent as AbstractFragment).layoutInflater

    /**
     * Built on first access, so every bind reuses the same row holders and their views.
     */
    private val contents : Map<ReservationContent,TableRwoHolder<*,*>> by lazy {
        val map = mutableMapOf<ReservationContent,TableRwoHolder<*,*>>()
        map[ReservationContent.ReservationNumber] = TextHolder(parent.layoutInflater){ it.id.toString()}
        map[ReservationContent.State] = TextHolder(parent.layoutInflater){ it.status.name}
        // A non-empty preset string wins. An empty date list returns null, which hides the row.
        // Otherwise each date is formatted in Tokyo time, one per line, so two dates give two
        // lines.
        map[ReservationContent.PreferredDate] = TextHolder(parent.layoutInflater){
            when {
                !TextUtils.isEmpty(it.simpleCalendarPreferredTimestamp) -> it.simpleCalendarPreferredTimestamp
                it.preferredDates.isEmpty() -> null
                else -> {
                    val preferredDates = it.preferredDates.map { Dates.formatForTokyo("yyyy/M/d(E) HH:mm",it) }
                    preferredDates.joinToString("\n")
                }
            }
        }
        map[ReservationContent.ReservedDate] = TextHolder(inflater) {

            if (it.reservedDate == null) {
                null
            } else {
                Dates.formatForTokyo("yyyy/M/d(E) HH:mm", it.reservedDate)
            }
        }
        // A duration of 0 hides the row; 90 gives "90分".
        map[ReservationContent.Duration] = TextHolder(inflater){ when(it.duration){
            0->null
            else->"${it.duration}分"} }
        map[ReservationContent.Menus] = TextHolder(inflater) {

            it.menus
        }
        map[ReservationContent.Price] = TextHolder(inflater) {

            // The tax object's price text comes first. Only when the indication is Excluding is
            // "(税抜価格:¥…)" appended with grouped digits, so 5000 gives "(税抜価格:¥5,000)".
            String.format("%s%s", it.tax.price(it.price), if (it.tax.indication == TaxIndication.Excluding) String.format("(税抜価格:¥%,d)", it.price) else "")
        }
        map[ReservationContent.Tel] = TextHolder(inflater){ it.customer.tel}
        map[ReservationContent.Email] = TextHolder(inflater){ it.customer.email}
        map[ReservationContent.Question] = TextHolder(inflater){
            when{
                TextUtils.isEmpty(it.questions)->null
                else->it.questions
            }
        }
        map[ReservationContent.FirstVisited] = TextHolder(inflater){
            // Null hides the row, true gives the first-visit label, and false gives the
            // repeat-visit label.
            when (it.isFirstVisit) {
                null -> null
                true -> "初回"
                else -> "2回目以降"
            }
        }
        map[ReservationContent.Note] = TextHolder(inflater){ when {
            TextUtils.isEmpty(it.note)-> null
            else->it.note
        }}
        map[ReservationContent.NamedStaff] = TextHolder(inflater) {

            it.practitioner?.name
        }
        map[ReservationContent.Content] = TextHolder(inflater) {

            it.content
        }
        map[ReservationContent.Design] = ImageHolder(inflater)
        map
    }

    /**
     * Rows used when the model has no organized data.
     */
    private val simpleContent by lazy { arrayListOf(ReservationContent.ReservationNumber, ReservationContent.State, ReservationContent.Design) }
    private val originalContent by lazy{ arrayListOf(
            ReservationContent.ReservationNumber,
            ReservationContent.State,
            ReservationContent.PreferredDate,
            ReservationContent.ReservedDate,
            ReservationContent.Duration,
            ReservationContent.Menus,
            ReservationContent.Price,
            ReservationContent.Tel,
            ReservationContent.Email,
            ReservationContent.Design,
            ReservationContent.Question,
            ReservationContent.FirstVisited,
            ReservationContent.Note,
            ReservationContent.NamedStaff) }

    init{
        put<TableLayout>(R.id.table){ model->
            view.removeAllViews()
            // The chosen list, not the enum order, sets the order of the rows on screen.
            val target = if (model.hasOrganizedData) originalContent else simpleContent
            target.forEach{
                // A kind with no holder in the map is skipped.
                val row = contents[it]
                if(row != null){
                    // The row views are reused, so the earlier removeAllViews detaches them first;
                    // adding a view that still has a parent throws.
                    view.addView(row.itemView)
                    row.setName(it.rowName)
                    row.notifyItemChanged(model)
                }
            }
        }
    }

    /**
     * rowName becomes the row title through setName.
     */
    enum class ReservationContent(val rowName:String){
        ReservationNumber("予約番号") ,
        State("予約状態") ,
        PreferredDate("希望日時"),
        ReservedDate("来店日時") ,
        Duration("施術時間"),
        Menus("メニュー"),
        Price("合計金額"),
        Tel("電話番号"),
        Email("メールアドレス"),
        Question("確認事項"),
        Note("ご要望"),
        NamedStaff("担当者"),
        Content("内容"),
        Design("ネイルデザイン") ,
        FirstVisited("来店回数")
    }


    /**
     * The content function pulls a value from the reservation; a null value hides the whole row,
     * so updateContent only ever receives non-null content.
     */
    abstract inner class TableRwoHolder<ContentView:View,Content>(v: View,
                                                                  private val content:(Reservation)->Content?,
                                                                  private val updateContent:(Content,ContentView)->Unit)
                : AbstractHolder<Reservation, TalkFragment>(v) {

        /**
         * Kept as a field so setName can reach the title view outside a bind.
         */
        private val titleBinder = Binder<TextView>(R.id.txt_name)

        fun setName(name:String){titleBinder.view.text = name}

        init {
            put(titleBinder)
            put<ContentView>(R.id.content){
                val content = content(it)
                // GONE rather than INVISIBLE, so a hidden row takes no space in the table.
                if(content==null){itemView.visibility = View.GONE}
                else{
                    itemView.visibility = View.VISIBLE
                    updateContent(content,view)
                }
            }
        }
    }

    /**
     * Inflates with no root, so the row gets its layout parameters only when the table adds it.
     */
    inner class TextHolder(inflater:LayoutInflater,content:(Reservation)->String?)
        : TableRwoHolder<TextView,String>(inflater.inflate(R.layout.table_row_salon_reservation,null,false),content, { text, view->
        view.text = text
        (view.text as? Spannable)?.let{ViewUtil.removeUnderLine(it)}
    })

    /**
     * The image is loaded at the 320 size. The completion callback attaches a click listener that
     * shows the q85 URL for that size in ZoomImageDialog. The outer holder must implement
     * HeartbeatSensible and its parent must implement DialogParent, or the casts throw.
     */
    inner class ImageHolder(inflater: LayoutInflater)
        : TableRwoHolder<NBImageDraweeView,NBImage>(inflater.inflate(R.layout.table_row_salon_reservation_image,null,false),{it.photoImage},{it,v->
            v.set(it,NBImage.Size._320.width,this@ReservationDetailHolder as HeartbeatSensible){
                it.get_q85_Url(NBImage.Size._320).apply {
                    v.setOnClickListener{ ZoomImageDialog.show(this, this@ReservationDetailHolder.parent as DialogParent) }
                }
            }
        })
}
