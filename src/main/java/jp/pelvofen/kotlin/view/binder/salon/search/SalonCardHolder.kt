/*
 * Binds one salon search result into a card with a square main image, four smaller sub images, the
 * station, the name and a row of date chips. The constructor registers a binder per view id with
 * put, and notifyItemChanged sets the card width from the same sizes those image binders use. The
 * date row starts Gone. Each update clears it, then shows either a single label chip when online
 * booking is unavailable or date chips once fetchReservationDate succeeds. Clicking the card opens
 * SalonFragment for the salon id.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.salon.search.SalonCard
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

open class SalonCardHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<SalonCard, HomeChildFragment<*>>(inflater.inflate(R.layout.row_salon_search_top_card, viewGroup, false)) {

    /**
     * Side of the square main image, for example 1080 / 3.5 ≈ 308.57px on a 1080px window.
     */
    private val mainSize: Float = windowWidth / 3.5f
    // Two sub images share the main image's height, separated by 1px
    internal val subSize: Int = ((mainSize - px(1)) / 2).toInt()

    /**
     * When overridden to false, the date row stays Gone, because the initializer hides it and
     * update returns early.
     */
    protected open val dateUIEnabled = true

    override fun notifyItemChanged(model: SalonCard) {
        super.notifyItemChanged(model)
        // Room for the main image, two sub image columns and 2px of gaps, for example 308.57 + 2 ×
        // 153 + 2 ≈ 616px.
        itemView.layoutParams.width = (mainSize + (subSize * 2) + px(2)).toInt()
    }

    init {

        val integers: Array<Int> = arrayOf(
                R.id.img_sub1,
                R.id.img_sub2,
                R.id.img_sub3,
                R.id.img_sub4)

        put(R.id.img_main) { binder, model ->
            binder.view.layoutParams.width = mainSize.toInt()
            binder.view.layoutParams.height = mainSize.toInt()

            // Uses the 640 q85 URL of the first image, or null when the list is empty.
            binder.view.set(model.image.firstOrNull()?.image, mainSize.toInt(), this) { it.get_q85_Url(NBImage.Size._640) }
        }

        var index = 0

        integers.forEach {
            // Each binder captures its own i, so img_sub1 to img_sub4 read image indexes 1 to 4.
            val i = index++

            put(it) { binder, model ->
                binder.view.layoutParams.width = subSize
                binder.view.layoutParams.height = subSize

                // Sub images follow the main (first) image
                val image = model.image.getOrNull(i + 1)?.image

                // Missing images get the placeholder and a cleared URI, so a reused view does not
                // keep the previous card's picture.
                if (image == null) {
                    binder.view.hierarchy.setPlaceholderImage(R.drawable.ic_no_image)
                    binder.view.setImageURI(null as? String)

                } else {
                    binder.view.set(image, subSize, this) { image.get_q85_Url(subSize) }
                }
            }
        }

        put(R.id.txt_station) { binder, model ->
            binder.view.update(model.item.salon)
        }

        put(R.id.txt_name) { binder, model ->
            binder.view.text = model.item.salon.name
        }

        put(R.id.view_date)
                .initializer { binder ->
                    binder.state = BinderState.Gone
                }
                .update { binder, model ->
                    if (!dateUIEnabled) return@update

                    binder.state = BinderState.Visible

                    // Removes chips from an earlier bind before adding this model's chips.
                    binder.view.removeAllViews()
                    // Only the fetch of the latest bind may add chips; a late one finds another tag.
                    val bindTag = Any()
                    binder.view.tag = bindTag

                    // Unbookable salons get only the fixed label chip and skip the reservation
                    // fetch.
                    if (!model.item.salon.booking.isAvailable) {
                        binder.view.addView(TextView(context).apply {
                            text = "ネット予約不可"
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_small))
                            setTextColor(ViewUtil.getColor(R.color.light))
                            background = ViewUtil.getDrawable(R.drawable.bg_corner_secondary_500)
                            setPadding(px(12), px(4), px(12), px(4))
                        })

                        return@update
                    }

                    model.fetchReservationDate(object : AbstractCallback(this) {
                        override fun success() {
                            // Reference equality with this bind's tag drops results that arrive
                            // after the view was rebound.
                            if (binder.view.tag !== bindTag) return
                            // Adds one chip per date, in the order the list delivers them.
                            model.item.schedules.getListForSalonCard() { date ->

                                binder.view.addView(TextView(context).apply {
                                    // Formats as month/day, for example 3/7.
                                    text = String.format("%d/%d", date.dateModel.month, date.dateModel.day)
                                    setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_small))
                                    setTextColor(ViewUtil.getColor(R.color.light))
                                    background = ViewUtil.getDrawable(R.drawable.bg_corner_primary_200)
                                    setPadding(px(12), px(4), px(12), px(4))
                                }, ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT).apply {
                                    marginEnd = px(4)
                                })
                            }
                        }

                    })
                }
    }

    override fun onHolderClick(model: SalonCard) {
        val parent = parent
        // The tag joins the class name and salon id, for example "SalonFragment.42".
        parent.replaceFragment(SalonFragment::class.java, SalonFragment.arguments(model.item.salon.id), String.format("%s.%d", SalonFragment::class.java.simpleName, model.item.salon.id))
    }

    /**
     * Lets adapters create this holder through HolderFactory without calling the constructor
     * directly.
     */
    companion object : HolderFactory<SalonCardHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonCardHolder {
            return SalonCardHolder(viewGroup, inflater)
        }
    }
}
