/*
 * Binds a Salon model to a salon list row. Each Binder field pairs a view id with an update block
 * that writes one part of the salon into that view. A constructor registers a subset of these
 * binders with put, chosen by kind. Every layout gets the name, headline, price, booking label,
 * reservable mark and station. Simple and Timeline add the profile image and bookmark controls;
 * NewTimeline swaps in three square photos and the campaign text; DisableBookmark adds only the
 * profile image. A bookmark toggle runs through the bookmark button and then hands the salon back
 * to the count binder. A row click can send an analytics event and then opens the salon detail
 * fragment.
 */
package jp.pelvofen.kotlin.view.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.kotlin.view.BookingLabelView
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.ReservableMarkView
import jp.pelvofen.kotlin.view.SalonBookmarkButton
import jp.pelvofen.kotlin.view.StationView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.ViewBinder

open class SalonHolder<out Parent : HomeChildFragment<*>> : AbstractHolder<Salon, Parent> {

    companion object : HolderFactory<SalonHolder<*>> {
        /**
         * Factory entry that inflates a fresh row into the given ViewGroup, typed with the
         * broadest parent, HomeChildFragment<*>.
         */
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SalonHolder<HomeChildFragment<*>>(viewGroup, inflater)
    }

    enum class Kind {
        Simple, DisableBookmark, Timeline, NewTimeline
    }

    /**
     * Decides which binders the constructors register; with the default Simple, the row shows the
     * profile image plus bookmark button, bookmark area and count.
     */
    protected open val kind: Kind = Kind.Simple

    /**
     * Event passed to every bookmark toggle, from both the button and the surrounding bookmark
     * area.
     */
    protected open val bookmarkEvent: FirebaseManager.Event = FirebaseManager.Event.SalonBookmark

    /**
     * 予約可否
     */
    private val reservableMark = Binder<ReservableMarkView, Salon>(R.id.img_reservation).update {
        view.update(it.booking)
    }

    /**
     * ブックマーク
     */
    internal val bookmarkBinder = Binder<SalonBookmarkButton, Salon>(R.id.btn_bookmark).update { model ->
        view.update(model)
        // Only NewTimeline puts the click listener on the button itself, because that kind does
        // not register layoutBookmark, whose click would otherwise reach the same toggle.
        if (kind == Kind.NewTimeline) {
            view.setOnClickListener {
                // When the toggle finishes, the same salon is handed back to the count binder so
                // the count shown next to the button can follow the new bookmark state.
                view.toggle(model, parent.homeActivity, bookmarkEvent, this@SalonHolder, object : ResultCallback<Salon>(this@SalonHolder) {
                    override fun finish() {
                        txtBookmarkCount.updatable(model)
                    }
                })
            }
        }
    }

    /**
     * Makes the whole bookmark area clickable and forwards the click to the bookmark button's
     * toggle, so a tap anywhere in the area acts like tapping the button.
     */
    private val layoutBookmark = Binder<View, Salon>(R.id.layout_bookmark).update { model ->
        setState(BinderState.Visible)
        view.setOnClickListener {
            bookmarkBinder.view.toggle(model, parent.homeActivity, bookmarkEvent, this@SalonHolder, object : ResultCallback<Salon>(this@SalonHolder) {
                override fun finish() {
                    txtBookmarkCount.updatable(model)
                }
            })
        }
    }

    /**
     * ブックマーク数
     */
    internal val txtBookmarkCount = Binder<TextView, Salon>(R.id.txt_bookmark_count).update {
        // Count is shortened through formatSI before display.
        view.text = ViewUtil.formatSI(it.bookmarkCount)
        if (kind == Kind.NewTimeline) {
            // Only NewTimeline rows draw the inactive bookmark icon, at 12, to the left of the
            // count.
            view.setLeftDrawable(R.drawable.icon_salon_bookmark_inactive, 12)
        }
    }

    /**
     * サロン名
     */
    private val txtName = Binder<TextView, Salon>(R.id.txt_name).update {
        view.text = it.name
    }

    /**
     * キャンペーン中
     */
    private val txtCampaign = Binder<TextView, Salon>(R.id.txt_campaign_comment).update {
        view.text = it.campaignComment
        // Visibility is decided from both conditions: the salon is not basic, and its campaign
        // comment is non-empty.
        setVisible(it.isBasic.not(), it.campaignComment.isNotEmpty())
    }

    /**
     * キャッチコピー
     */
    private val txtHeadline = Binder<TextView, Salon>(R.id.txt_headline).update {
        // Line breaks are removed rather than replaced with spaces, so "a\nb" shows as "ab"; a
        // headline of only line breaks becomes empty and hides the view.
        val headline = it.headline.replace("\n", "")
        view.text = headline
        setVisible(headline.isNotEmpty())
    }

    /**
     * 客単価
     */
    private val txtPrice = Binder<TextView, Salon>(R.id.txt_price).update {
        // A salon with no budget shows "-" instead of a range.
        view.text = it.budget?.rangeText ?: "-"
    }

    /**
     * 予約枠表示
     */
    private val txtBooking = Binder<BookingLabelView, Salon>(R.id.txt_booking).update {
        view.update(it.booking)
    }

    /**
     * 駅情報
     */
    val stationBinder = Binder<StationView, Salon>(R.id.txt_station).update {
        view.update(it)
    }

    /**
     * プロフィール画像
     */
    private val imgSalon = Binder<NBImageDraweeView, Salon>(R.id.img_salon_icon).update {
        val params = view.layoutParams
        // The icon takes a third of the window width when vertical, otherwise a third of the
        // height; for example, a 1080-wide vertical window gives 360.
        params.width = ((if (windowIsVertical) windowWidth else windowHeight).toFloat() / 3).toInt()
        params.height = params.width
        // Width and height are forced equal, and the image URL is requested at that same width.
        view.set(it.image, view.layoutParams.width, this@SalonHolder) { it.get_q85_Url(width = view.layoutParams.width) }
    }

    /**
     * Three photos share the window width minus px(18); for example, if the width is 1080 and
     * px(18) is 54, each photo is (1080 - 54) / 3 = 342.
     */
    internal val imgDesignSize: Int
        get() = (windowWidth - px(18)) / 3

    /**
     * 写真１
     */
    private val imgDesign1 = Binder<NBImageDraweeView, Salon>(R.id.img_photo_1).update {
        val params = view.layoutParams
        params.width = imgDesignSize
        params.height = imgDesignSize
        // The first photo reuses the salon's own image, not a recent photo.
        view.set(it.image, imgDesignSize, this@SalonHolder) { it.get_q85_Url(width = imgDesignSize) }
        setVisible(it.isBasic.not())
    }

    /**
     * 写真２
     */
    private val imgDesign2 = Binder<NBImageDraweeView, Salon>(R.id.img_photo_2).update {
        val params = view.layoutParams
        params.width = imgDesignSize
        params.height = imgDesignSize
        // Takes the first image of the first recent photo; with no recent photo or an empty image
        // list, the value is null.
        view.set(it.recentPhotos.getOrNull(0)?.images?.firstOrNull(), imgDesignSize, this@SalonHolder) { it.get_q85_Url(width = imgDesignSize) }
        setVisible(it.isBasic.not())
    }

    /**
     * 写真３
     */
    private val imgDesign3 = Binder<NBImageDraweeView, Salon>(R.id.img_photo_3).update {
        val params = view.layoutParams
        params.width = imgDesignSize
        params.height = imgDesignSize
        // Uses the second recent photo, so a salon with only one recent photo passes null here.
        view.set(it.recentPhotos.getOrNull(1)?.images?.firstOrNull(), imgDesignSize, this@SalonHolder) { it.get_q85_Url(width = imgDesignSize) }
        setVisible(it.isBasic.not())
    }

    /**
     * Inflates row_salon with the parent only for layout params and does not attach it; the parent
     * fragment and detail event are not supplied here.
     */
    constructor(parent: ViewGroup?, inflater: LayoutInflater) : super(inflater.inflate(R.layout.row_salon, parent, false)) {
        put(reservableMark)
        put(txtName)
        put(txtHeadline)
        put(txtPrice)
        put(txtBooking)
        put(stationBinder)
        when (kind) {
            Kind.Simple -> {
                put(imgSalon)
                put(layoutBookmark)
                put(bookmarkBinder)
                put(txtBookmarkCount)
            }
            Kind.Timeline -> {
                put(imgSalon)
                put(layoutBookmark)
                put(bookmarkBinder)
                put(txtBookmarkCount)
            }
            Kind.NewTimeline -> {
                put(imgDesign1)
                put(imgDesign2)
                put(imgDesign3)
                put(txtCampaign)
                put(bookmarkBinder)
                put(txtBookmarkCount)
            }
            // DisableBookmark registers no bookmark binder, so no bookmark toggle is wired for
            // this kind.
            Kind.DisableBookmark -> put(imgSalon)
        }
    }

    /**
     * Stays null unless the second constructor receives an event; while null, a row click opens
     * the detail without sending any event.
     */
    private var moveEventForSalonDetail: FirebaseManager.Event? = null

    /**
     * @param event サロン詳細に移動するイベント
     */
    constructor(itemView: View, event: FirebaseManager.Event? = null, parent: () -> Parent) : super(itemView, parent) {
        put(reservableMark)
        put(txtName)
        put(txtHeadline)
        put(txtPrice)
        put(txtBooking)
        put(stationBinder)
        when (kind) {
            Kind.Simple -> {
                put(imgSalon)
                put(layoutBookmark)
                put(bookmarkBinder)
                put(txtBookmarkCount)
            }
            Kind.Timeline -> {
                put(imgSalon)
                put(layoutBookmark)
                put(bookmarkBinder)
                put(txtBookmarkCount)
            }
            Kind.NewTimeline -> {
                put(imgDesign1)
                put(imgDesign2)
                put(imgDesign3)
                put(txtCampaign)
                put(bookmarkBinder)
                put(txtBookmarkCount)
            }
            Kind.DisableBookmark -> put(imgSalon)
        }
        moveEventForSalonDetail = event
    }

    override fun onHolderClick(model: Salon) {
        moveEventForSalonDetail?.send()
        // The back-stack tag joins the fragment class name with the salon id; for example, id 42
        // gives "SalonFragment.42".
        parent.replaceFragment(SalonFragment::class.java, SalonFragment.arguments(model.id), "${SalonFragment::class.java.simpleName}.${model.id}")
    }
}
