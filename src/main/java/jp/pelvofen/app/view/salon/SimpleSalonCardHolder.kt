/*
 * Binds a salon search card with one large square image, four smaller square images, station and
 * name text, and either up to three date chips or a single no-online-booking label. Image sizes
 * come from the window width, and notifyItemChanged widens the whole card to fit them. Each view
 * gets its own binder in init. Tapping the card opens a SalonFragment for that salon.
 */
package jp.pelvofen.app.view.salon

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesSalonsScheduleSimpleCalendarItemRecordMark
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.salon.search.SimpleSalonCard
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.setPadding
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonSimpleCardBinding

open class SimpleSalonCardHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<SimpleSalonCard, RowSalonSimpleCardBinding, HomeChildFragment<*, *>>(RowSalonSimpleCardBinding.inflate(inflater, viewGroup, false)) {

    companion object : HolderFactory<SimpleSalonCardHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SimpleSalonCardHolder(viewGroup, inflater)
    }

    /**
     * Subclasses can override this with false to keep the date row hidden, because the binder then
     * returns before switching it to visible.
     */
    protected open val dateUIEnabled: Boolean = true

    /**
     * Recomputed on every read from the current window width, so a width of 1080 px gives about
     * 308.6 px.
     */
    private val mainSize get() = windowWidth / 3.5f
    /**
     * Half of the main side minus a px(1) gap, so two small tiles plus the gap match the main
     * tile. With mainSize 308.6 and px(1) of 3, this is (305.6 / 2).toInt() = 152.
     */
    private val subSize get() = ((mainSize - px(1)) / 2f).toInt()

    init {
        register(binding.imgMain) { model ->
            view.layoutParams.apply {
                width = mainSize.toInt()
                height = mainSize.toInt()
            }
            // Only the first image feeds the main tile. With an empty image list, null is passed.
            view.set(model.image.firstOrNull()?.image, mainSize.toInt(), this@SimpleSalonCardHolder) {
                it.get_q85_Url(NBImage.Size._640)
            }
        }
        // The sub tile at position index shows image index + 1, so images 1 to 4 fill the four
        // small tiles.
        arrayOf(binding.imgSub1, binding.imgSub2, binding.imgSub3, binding.imgSub4).forEachIndexed { index, imageView ->
            register(imageView) { model ->
                view.layoutParams.apply {
                    width = subSize
                    height = subSize
                }
                model.image.getOrNull(index + 1)?.image?.apply {
                    view.set(this, subSize, this@SimpleSalonCardHolder) {
                        this.get_q85_Url(null, subSize)
                    }
                } ?: run {
                    view.hierarchy.setPlaceholderImage(R.drawable.ic_no_image)
                    view.setImageURI(null as String?)
                }
            }
        }
        register(binding.txtStation) { model ->
            view.update(model.item)
        }
        register(binding.txtName) { model ->
            view.text = model.item.name
        }
        register(binding.viewDate) { model ->
            if (!dateUIEnabled) return@register
            setState(BinderState.Visible)
            // Chips are added on every bind, so old ones must go first or they would pile up when
            // the holder is reused.
            view.removeAllViews()
            // A salon without online booking gets one label instead of dates.
            if (!model.item.booking.available) {
                view.addView(TextView(context).apply {
                    text = "ネット予約不可"
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_small))
                    setTextColor(ViewUtil.getColor(R.color.light))
                    editAppearance {
                        editCorner(12, R.color.secondary_500)
                    }
                    setPadding(12, 4)
                })
                return@register
            }
            // With no schedule data, the row stays visible but empty.
            val schedules = model.schedules ?: return@register
            // Days marked OFF or NONE are dropped, and at most the first three remaining days are
            // kept. For days 1 to 6 marked OFF, open, NONE, open, open, open, chips appear for
            // days 2, 4 and 5.
            schedules.filter {
                it.mark != ServicesSalonsScheduleSimpleCalendarItemRecordMark.OFF && it.mark != ServicesSalonsScheduleSimpleCalendarItemRecordMark.NONE
            }.filterIndexed { i, _ -> i < 3 }.forEach {
                view.addView(TextView(context).apply {
                    // Chip text is month/day, for example 3/14.
                    text = String.format("%d/%d", it.dateModel.month, it.dateModel.day)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_small))
                    setTextColor(ViewUtil.getColor(R.color.primary_middle))
                    setTypeface(Typeface.DEFAULT_BOLD)
                    editAppearance {
                        editCorner(4, R.color.pink_50)
                    }
                    setPadding(4, 2)
                }, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    marginEnd = px(4)
                })
            }
        }.initializer {
            // Hidden by default, and only the binder above switches it to visible.
            setState(BinderState.Gone)
        }
    }

    override fun notifyItemChanged(model: SimpleSalonCard) {
        super.notifyItemChanged(model)
        // Set after super runs, so the card fits the main tile, two small tiles and px(2) of
        // spacing. With the numbers above and px(2) of 6, the width is (308.6 + 304 + 6).toInt() =
        // 618.
        itemView.layoutParams.width = (mainSize + subSize * 2 + px(2)).toInt()
    }

    override fun onHolderClick(model: SimpleSalonCard) {
        // The tag includes the salon id, for example SalonFragment.42, so each salon's fragment
        // gets its own tag.
        parent.replaceFragment(
            clazz = SalonFragment::class.java,
            args = SalonFragment.arguments(model.item.id),
            tag = String.format("%s.%d", "SalonFragment", model.item.id)
        )
    }

}
