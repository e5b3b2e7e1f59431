/*
 * Binds a NailNote into a detail row: a lazily built image-swiping helper pages through the note's
 * images inside a square area, while the binders registered in init fill the text, salon and
 * button views from the same model. Each put call pairs a view id with a block that runs on every
 * bind, and some chains add an initializer that hides the view first. notifyItemChanged runs those
 * binders through the superclass and then reloads the swiper with the note's images. onDestroy
 * hands teardown to the swiper.
 */
package jp.pelvofen.kotlin.fragment.nailnote

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.EditNailnoteActivity
import jp.pelvofen.kotlin.activity.SalonReservationActivity
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.ImageSwipeItem
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.nailnote.NailNote
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.ImageSwipingHolder
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.StationView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.SectionWithImage
import jp.pelvofen.kotlin.view.binder.SectionWithImageHolder

class NailnoteDetailHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<NailNote, NailnoteFragment>(inflater.inflate(R.layout.row_nailnote, viewGroup, false)) {

    /**
     * Kotlin lazy builds the helper on first use (reload, arrow click or destroy) rather than
     * during construction.
     */
    private val imageSwipingHolder by lazy {
        ImageSwipingHolder(itemView, parent)
    }

    // Invokes the callback only when the note is linked to a salon
    private fun getSalon(nailNote: NailNote, callback: (Salon) -> Unit) {
        nailNote.salon?.run(callback)
    }

    init {
        // Both sides equal windowWidth, so the image area is a square as wide as the window; the
        // model is not used here.
        put<View>(R.id.layout_image_swiping) {
            view.layoutParams.apply {
                width = windowWidth
                height = windowWidth
            }
        }
        // Arrows show only with at least two images; with 0 or 1 there is nothing to scroll to.
        put<View>(R.id.btn_arrow_left) { model ->
            setVisible(conditions = *booleanArrayOf(model.images.size > 1))
            view.setOnClickListener { imageSwipingHolder.scrollLeft() }
        }
        put<View>(R.id.btn_arrow_right) { model ->
            setVisible(conditions = *booleanArrayOf(model.images.size > 1))
            view.setOnClickListener { imageSwipingHolder.scrollRight() }
        }
        // Rebuilt from scratch each bind: removeAllViews drops rows added for an earlier note, so
        // sections don't pile up.
        put<LinearLayout>(R.id.layout_detail) { model ->
            view.removeAllViews()
            // An empty gels string skips both the header and the text; gels come before memo when
            // both are present.
            if (model.gels.length > 0) {
                SectionWithImageHolder(parent.layoutInflater).run {
                    this@put.view.addView(itemView)
                    notifyItemChanged(SectionWithImage(R.drawable.ic_icon_menu_design, "使用ジェル"))
                    (itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = this@NailnoteDetailHolder.px(16)
                }
                TextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_medium))
                    setTextColor(ViewUtil.getColor(R.color.secondary_900))
                    // Adds 2dp, converted to pixels with the current display metrics, between
                    // lines; multiplier 1 keeps the font's own spacing.
                    setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics), 1f)
                    text = model.gels
                    // The margin is set only after addView because a new TextView has no
                    // layoutParams until the LinearLayout assigns default ones on adding, so the
                    // cast needs this order.
                    this@put.view.addView(this)
                    (layoutParams as ViewGroup.MarginLayoutParams).topMargin = px(12)
                }
            }
            // Same header-plus-text pattern as the gels section, with its own icon and title.
            if (model.memo.length > 0) {
                SectionWithImageHolder(parent.layoutInflater).run {
                    this@put.view.addView(itemView)
                    notifyItemChanged(SectionWithImage(R.drawable.ic_paper, "メモ"))
                    (itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = this@NailnoteDetailHolder.px(16)
                }
                TextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_medium))
                    setTextColor(ViewUtil.getColor(R.color.secondary_900))
                    setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics), 1f)
                    text = model.memo
                    this@put.view.addView(this)
                    (layoutParams as ViewGroup.MarginLayoutParams).topMargin = px(12)
                }
            }
        }

        // Hidden first so a null duration leaves the row gone instead of showing older text; 90
        // renders as "90分".
        put<TextView>(R.id.txt_time) { nailNote ->
            state = BinderState.Gone
            val minute = nailNote.duration ?: return@put
            state = BinderState.Visible
            view.text = "%d分".format(minute)
        }
        put<TextView>(R.id.txt_price) { nailNote ->
            state = BinderState.Gone
            val price = nailNote.price ?: return@put
            state = BinderState.Visible
            // "%,d" inserts grouping separators for the default locale, e.g. 4500 becomes
            // "4,500円".
            view.text = "%,d円".format(price)
        }
        put<TextView>(R.id.txt_practitioner) { nailNote ->
            state = BinderState.Gone
            val practitioner = nailNote.practitioner ?: return@put
            state = BinderState.Visible
            view.text = practitioner.name
        }


        // Shown only when salon, booking and isAvailable are all present and true; any null gives
        // false. The reservation button uses the same test.
        put<View>(R.id.divider) {
            setVisible(conditions = *booleanArrayOf(it.salon?.booking?.isAvailable ?: false))
        }

        put<View>(R.id.layout_salon) { model ->
            setVisible(conditions = *booleanArrayOf(model.salon != null))
            // The id is read again at click time, so a click does nothing when the note has no
            // salon id.
            view.setOnClickListener { _ ->
                val id = model.salon?.id ?: return@setOnClickListener
                (parent as HomeChildFragment).replaceFragment(SalonFragment::class.java,
                        SalonFragment.arguments(id))
            }
        }

        // With no salon these views are left untouched, not cleared, so they keep whatever an
        // earlier bind set.
        put<NBImageDraweeView>(R.id.img_salon) { nailNote ->
            getSalon(nailNote) { salon ->
                view.set(salon.image, NBImage.Size._480.width, this@NailnoteDetailHolder) {
                    // Requests the q85 URL of the 480 size, matching the width passed above.
                    it.get_q85_Url(NBImage.Size._480)
                }
            }
        }

        put<TextView>(R.id.txt_salon_name) { nailNote ->
            getSalon(nailNote) { view.text = it.name }
        }
        put<StationView>(R.id.txt_station) { nailNote ->
            getSalon(nailNote) {
                view.update(it)
            }
        }

        put<Button>(R.id.btn_reservation) { item ->
            setVisible(conditions = *booleanArrayOf(item.salon?.booking?.isAvailable ?: false))
            view.setOnClickListener {
                val id = item.salon?.id ?: return@setOnClickListener
                SalonReservationActivity.startActivity(parent.homeActivity, id)
            }
        }

        // The initializer hides the view up front; each update then shows it only when imageOnly
        // is true, the same flag the edit button uses.
        put<View>(R.id.layout_empty_data).initializer { state = BinderState.Gone }.update { model ->
            setVisible(conditions = *booleanArrayOf(model.imageOnly))
        }


        put<Button>(R.id.btn_edit).initializer { state = BinderState.Gone }.update { model ->
            setVisible(conditions = *booleanArrayOf(model.imageOnly))
            view.setOnClickListener {
                EditNailnoteActivity.start(parent.safeActivity, model.id)
            }
        }

    }



    /**
     * Superclass binding runs first, then the swiper reloads; each item's size is windowWidth /
     * 1.5 truncated, e.g. 1080 gives 720.
     */
    override fun notifyItemChanged(model: NailNote) {
        super.notifyItemChanged(model)
        imageSwipingHolder.reload(model.images) {
            ImageSwipeItem(it, (windowWidth / 1.5).toInt(), true)
        }
    }

    override fun onDestroy() {
        // Because the helper is lazy, this call creates it if nothing used it before.
        imageSwipingHolder.onDestroy()
    }

    companion object : HolderFactory<NailnoteDetailHolder> {
        /**
         * Each call inflates a fresh row_nailnote layout for a new holder.
         */
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): NailnoteDetailHolder {
            return NailnoteDetailHolder(viewGroup, inflater)
        }
    }
}
