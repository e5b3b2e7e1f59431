/*
 * Binds a SalonCalendarItem into a share card: a cropped photo, the salon's name and station, and,
 * only when a schedule exists, an availability line, a message and a horizontal strip of day
 * cells. Each register block binds one view from the item. The chained initializer blocks hold
 * setup that does not depend on the item. The strip's width is set first, and each day cell is
 * sized from it when its holder is created.
 */
package jp.pelvofen.app.view.instagram

import android.graphics.Bitmap
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.model.salon.timeline.SalonSchedule
import jp.pelvofen.app.model.salon.timeline.SalonSchedules
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledLinearLayoutManager
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.databinding.ShareSalonCalendarBinding

class SalonCalendarHolder(inflater: LayoutInflater) : NBHolder<SalonCalendarItem, ShareSalonCalendarBinding, HomeChildFragment<*, *>>(
        binding = ShareSalonCalendarBinding.inflate(inflater, null, false)
) {
    init {
        // Fetched once and used by the recycler view's initializer; if null, the decoration keeps
        // DividerItemDecoration's default divider.
        val divider = ViewUtil.getDrawable(R.drawable.divider_cream)
        // Needs windowHeight >= windowWidth, or the crop x is negative and createBitmap throws.
        // For example, a 1080x1920 window scales to a 1920 square and crops 1080 wide from x =
        // 420.
        register(binding.img) {
            // Scale to a window-height square, then crop its horizontal center to the window width
            view.setImageBitmap(Bitmap.createBitmap(Bitmap.createScaledBitmap(it.imageBitmap, windowHeight, windowHeight, true), (windowHeight - windowWidth) / 2, 0, windowWidth, windowHeight))
        }
        register(binding.txtName) { view.text = it.salon.name }
        register(binding.txtStation) {
            view.text = Intermediary.ForSalon.stationLabel(it.salon)
            // Train icon when the salon lists any station, pin icon otherwise.
            view.setLeftDrawable(if (it.salon.stations.isNotEmpty()) R.drawable.icon_train else R.drawable.ic_icon_pin, 12, colorRes = R.color.secondary_500)
        }
        // Shown only with a schedule; the calendar icon is set once in the initializer.
        register(binding.txtAvailability) { visible = it.schedule != null }.initializer {
            view.setLeftDrawable(R.drawable.ic_calendar, 14)
        }
        register(binding.txtMessage) { visible = it.schedule != null }
        register(binding.recyclerView) {
            // With no schedule the strip is marked Gone and the block returns before any adapter
            // is built.
            val salonSchedules = it.schedule ?: run {
                state = BinderState.Gone
                return@register
            }
            // Must be set before the adapter exists, since onCreateViewHolder divides this width.
            view.layoutParams.width = windowWidth - px(32) * 2 - px(24) * 2
            val generator = RecyclerItemHolderGenerator<HomeChildFragment<*, *>>(inflater, parentTraceable)
            // Fully qualified because view.salon's holder has the same simple name as this class;
            // SalonSchedule is its only registration.
            generator.register(SalonSchedule::class.java, jp.pelvofen.app.view.salon.SalonCalendarHolder.Companion)
            // Only the first week is shown
            view.adapter = object : AbstractRecyclerAdapter(generator, SalonSchedules(salonId = salonSchedules.salonId).apply {
                    // A new SalonSchedules with the same salonId holds at most the first seven
                    // entries, or fewer if the source is shorter.
                    addAll(salonSchedules.filterIndexed { index, schedule ->
                        index < 7
                    })
                }) {
                override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
                    super.onCreateViewHolder(holder)
                    // The cast holds only because the generator maps nothing but SalonSchedule to
                    // this holder type.
                    val calendarHolder = holder.holder as jp.pelvofen.app.view.salon.SalonCalendarHolder
                    val layoutParams = calendarHolder.itemView.layoutParams
                    // The strip width less px(6) is integer-divided into seven square cells. For
                    // example, if the width is 706 and px(6) yields 6, each cell is 100 by 100.
                    layoutParams.width = (this@register.view.layoutParams.width - calendarHolder.px(6)) / 7
                    layoutParams.height = layoutParams.width
                    calendarHolder.binding.txtDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_tiny))
                    val imageViewLayoutParams = calendarHolder.binding.imgReservable.layoutParams
                    imageViewLayoutParams.width = calendarHolder.px(16)
                    imageViewLayoutParams.height = imageViewLayoutParams.width
                }
            }
        }.initializer {
            view.layoutManager = AnimationDisabledLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            view.addItemDecoration(DividerItemDecoration(context, RecyclerView.HORIZONTAL).apply {
                divider?.let {
                    setDrawable(it)
                }
            })
        }
    }
}
