/*
 * Binds a thanks-message row in the salon talk list. In init, each register call links one view of
 * the row binding to a lambda that fills it from a ThanksMessage: text, visibility, size, and
 * click handlers that open the nailnote or design-detail fragment or start the review activity.
 * notifyItemChanged calls the superclass and then reloads the swipeable image list with a title
 * built from the reservation date. Image and photo widths are windowWidth divided by 1.5.
 */
package jp.pelvofen.app.view.salon.talk

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.activity.SalonPostReviewActivity
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.fragment.nailnote.NailnoteFragment
import jp.pelvofen.app.fragment.salon.TalkFragment
import jp.pelvofen.app.model.ImageSwipeItem
import jp.pelvofen.app.model.photo.timeline.SingleItemTimeline
import jp.pelvofen.app.model.salon.talk.ThanksMessage
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.ImageSwipingHolder
import jp.pelvofen.databinding.RowMessageThanksBinding

class ThanksEventHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    AbstractEventHolder<ThanksMessage, RowMessageThanksBinding>(
        RowMessageThanksBinding.inflate(inflater, viewGroup, false)
    ) {
    companion object :
        HolderFactory<ThanksEventHolder> {
        /**
         * The companion acts as the factory, so callers can create a holder from a parent
         * ViewGroup and inflater without naming the constructor.
         */
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ThanksEventHolder {
            return ThanksEventHolder(viewGroup, inflater)
        }
    }

    override val mainContentId: Int get() = R.id.view_thanks

    /**
     * Created lazily, so it is only built the first time notifyItemChanged uses it.
     */
    private val imageSwipingHolder by lazy { ImageSwipingHolder(binding.includeLayoutImageSwiping, parent) }

    init {
        register(binding.txtDate) { m ->
            view.text = m.thanks.reservation.reservedDatetime?.let {
                Dates.format("yyyy/M/d", it.date)
            } ?: ""
            view.setLeftDrawable(R.drawable.ic_calendar, 12, colorRes = R.color.light)
        }
        register(binding.btnNailnote) { m ->
            setVisible(m.thanks.nailnoteId != null)
            view.setOnClickListener {
                // The id is read again when the click happens, so a null id does nothing even if
                // the button were visible.
                m.thanks.nailnoteId?.also { id ->
                    parent.replaceFragment(
                        NailnoteFragment::class.java,
                        NailnoteFragment.arguments(id)
                    )
                }
            }
        }
        register(binding.txtName) { m ->
            view.text = "%s様".format(m.thanks.customerName)
        }
        register(binding.layoutImage) { m ->
            setVisible(m.thanks.images.isNotEmpty())
            val layoutParams = view.layoutParams
            // The image area is square and two-thirds of the window width, truncated: for example,
            // 1080 / 1.5 = 720, so it is 720×720.
            layoutParams.width = (windowWidth / 1.5).toInt()
            layoutParams.height = layoutParams.width
        }
        register(binding.btnPhoto) { m ->
            setVisible(m.thanks.photoId != null)
            view.layoutParams.width = (windowWidth / 1.5).toInt()
            view.setOnClickListener {
                m.thanks.photoId?.also { photoId ->
                    parent.replaceFragment(
                        DesignDetailFragment::class.java,
                        DesignDetailFragment.arguments(
                            SingleItemTimeline.bundle(photoId),
                            photoId
                        )
                    )
                }
            }
        }.initializer {
            // The photo button starts Gone until a message binds and sets its visibility.
            state = BinderState.Gone
        }
        register(binding.txtMessage) { m ->
            view.text = m.thanks.message
        }
        register(binding.txtAuthor) { m ->
            val practitioner = m.thanks.reservation.practitioner
            setVisible(practitioner != null)
            // The text is cleared when there is no practitioner, so an earlier name does not stay
            // on the recycled view.
            view.text = if (practitioner != null) "担当：%s".format(practitioner.name) else ""
        }
        // The review prompt shows only while the thanks has no reviewId, which hides it once a
        // review exists.
        register(binding.layoutReview) { m ->
            setVisible(m.thanks.reviewId == null)
        }.initializer {
            state = BinderState.Gone
        }
        register(binding.btnReview) { m ->
            view.setOnClickListener {
                // With no practitioner, practitionerId is sent as 0. With no date, visitedDate is
                // null. Images are passed as URLs of size _1280.
                SalonPostReviewActivity.startActivity(
                    parent.homeActivity,
                    parent.model.eventListModel.salonId,
                    thanksId = m.thanks.id,
                    visitedDate = m.thanks.reservation.reservedDatetime?.let { Dates.format("yyyy-MM-dd", it.date) },
                    practitionerId = m.thanks.reservation.practitioner?.id ?: 0,
                    images = m.thanks.images.map { it.get_w_Url(NBImage.Size._1280) }
                )
            }
        }
        initTimeAndReadView(binding.includeRowTimeAndRead, false)
    }

    override fun notifyItemChanged(m: ThanksMessage) {
        super.notifyItemChanged(m)
        // With a reserved date, the ISO date plus " の" becomes the title prefix. Without one the
        // prefix is empty and only the fixed suffix remains.
        val reservationDate =
            m.thanks.reservation.reservedDatetime?.let { Dates.formatIsoDate(it.date) + " の" }
                ?: ""
        val listTitle = "%sお礼メッセージ画像一覧".format(reservationDate)

        imageSwipingHolder.listTitle = listTitle
        // Each image is wrapped with the message id and the same windowWidth / 1.5 width used for
        // the layout above.
        imageSwipingHolder.reload(m.thanks.images) { image ->
            ImageSwipeItem(m.id, image, (windowWidth / 1.5).toInt(), true)
        }
    }
}
