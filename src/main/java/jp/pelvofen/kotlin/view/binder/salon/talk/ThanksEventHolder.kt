/*
 * Binds a salon thanks message to its message row. Each put pairs a child view id with code that
 * reads the ThanksMessage to set text, toggle visibility or attach click handlers. The click
 * handlers either replace the parent, cast to HomeChildFragment, with a nailnote or design detail
 * fragment, or start the review activity. notifyItemChanged runs the base update first, then
 * titles and reloads the image swiper from the message's images.
 */
package jp.pelvofen.kotlin.view.binder.salon.talk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.activity.SalonPostReviewActivity
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.fragment.nailnote.NailnoteFragment
import jp.pelvofen.kotlin.model.ImageSwipeItem
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.photo.DesignTimelineModel
import jp.pelvofen.kotlin.model.salon.talk.ThanksMessage
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.kotlin.view.ImageSwipingHolder
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.util.Dates

/**
 * 「お礼画像つきメッセージ」をサロンから送られたときのホルダー。
 */
class ThanksEventHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractEventHolder<ThanksMessage>(inflater.inflate(R.layout.row_message_thanks, viewGroup, false)) {

    /**
     * The companion serves as the HolderFactory, so the class name can be passed wherever a
     * factory for this holder is expected.
     */
    companion object : HolderFactory<ThanksEventHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ThanksEventHolder {
            return ThanksEventHolder(viewGroup, inflater)
        }
    }

    init {
        put<TextView>(R.id.txt_date) { model ->
            view.text = model.thanks.reservation.reservedDate?.let {
                Dates.format("yyyy/M/d", it)
            } ?: ""
            view.setLeftDrawable(R.drawable.ic_calendar, 12, color = R.color.light)
        }

        put<Button>(R.id.btn_nailnote) { model ->
            setVisible(model.thanks.nailnoteId > 0)
            view.setOnClickListener {
                // The message id is saved as restore_id in the parent's arguments before
                // navigating away; the cast below throws if parent is not a HomeChildFragment.
                parent.safeArguments.putInt("restore_id", model.id)
                val home = parent as HomeChildFragment
                home.replaceFragment(NailnoteFragment::class.java
                        , NailnoteFragment.arguments(model.thanks.nailnoteId))
            }
        }

        put<TextView>(R.id.txt_name) { model ->
            view.text = String.format("%s様", model.thanks.customerName)
        }

        put<View>(R.id.layout_image) { it ->
            setVisible(!it.thanks.images.isEmpty())
            val lp = view.layoutParams
            // The image area is kept square at two-thirds of the window width; a window width of
            // 1080 gives 1080 / 1.5 = 720, so 720 by 720.
            lp.width = (windowWidth / 1.5).toInt()
            lp.height = lp.width
        }

        // The button starts Gone, and update then shows it only when photoId is positive.
        put<AppCompatButton>(R.id.btn_photo)
            .initializer { setState(BinderState.Gone) }
            .update { model ->
                setVisible(model.thanks.photoId > 0)
                view.layoutParams.width = (windowWidth / 1.5).toInt()
                view.setOnClickListener {
                    parent.safeArguments.putInt("restore_id", model.id)
                    val home = parent as HomeChildFragment
                    home.replaceFragment(DesignDetailFragment::class.java
                            , DesignDetailFragment.arguments(DesignTimelineModel.singleBundle(model.thanks.photoId), model.thanks.photoId)
                    )
                }
            }

        put<TextView>(R.id.txt_message) { it ->
            view.text = it.thanks.message
        }

        put<TextView>(R.id.txt_author) { it ->
            val p = it.thanks.reservation.practitioner
            // The author is shown only for a practitioner that exists and is enabled; otherwise
            // the text is empty.
            setVisible(p != null && p.enabled)
            view.text = p?.let { String.format("担当：%s", it.name) }.orEmpty()
        }

        // The review block is visible only while reviewId equals 0, and it starts Gone.
        put<View>(R.id.layout_review) { item ->
            setVisible(item.thanks.reviewId == 0)
        }.initializer { setState(BinderState.Gone) }


        put<Button>(R.id.btn_review) { item ->
            view.setOnClickListener {
                // The reservation date is sent as yyyy-MM-dd or null, the practitioner id falls
                // back to 0, and each image is sent as its 1280-size URL.
                SalonPostReviewActivity.startActivity(
                    parent.homeActivity as AbstractActivity,
                    parent.model.eventListModel.salonId,
                    thanksId = item.thanks.id,
                    reservedDate = item.thanks.reservation.reservedDate?.let { Dates.format("yyyy-MM-dd", it) },
                    practitionerId = item.thanks.reservation.practitioner?.id ?: 0,
                    imageUrls = item.thanks.images.map { it.get_w_Url(NBImage.Size._1280) }

                )
            }
        }

        put<View>(R.id.view_time_and_read) { }
    }

    override val mainContentId: Int
        get() = R.id.view_thanks

    /**
     * Built on first access, which is the first notifyItemChanged call.
     */
    private val imageSwipingHolder: ImageSwipingHolder by lazy {
        ImageSwipingHolder(itemView, parent)
    }

    override fun notifyItemChanged(model: ThanksMessage) {
        super.notifyItemChanged(model)
        val reservedDate = model.thanks.reservation.reservedDate
        // With a date the label reads as the ISO date followed by "のお礼メッセージ画像一覧"; without one,
        // only "お礼メッセージ画像一覧".
        val dateStr = if (reservedDate != null) Dates.formatIsoDate(reservedDate) + " の" else ""
        val label = String.format("%sお礼メッセージ画像一覧", dateStr)

        imageSwipingHolder.setListTitle(label)
        // Each image item uses the same two-thirds window width as layout_image.
        imageSwipingHolder.reload(model.thanks.images) {image ->
            ImageSwipeItem(image, (windowWidth / 1.5).toInt(), true)
        }
    }
}
