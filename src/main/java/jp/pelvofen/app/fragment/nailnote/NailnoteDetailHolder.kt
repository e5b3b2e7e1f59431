/*
 * Binds one NailnoteListItem into a detail row: a square, swipeable image area, the gel and memo
 * sections, optional duration, price and practitioner, a salon block, and an edit button. The init
 * block registers one block per view, and each block reads the item from the model it is given.
 * notifyItemChanged calls the base binding first and then reloads the image swiper with the item's
 * images. The swiper holder is created lazily and shared by the arrow buttons, the reload and
 * onDestroy.
 */
package jp.pelvofen.app.fragment.nailnote

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.app.activity.EditNailnoteActivity
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.ImageSwipeItem
import jp.pelvofen.app.model.nailnote.NailnoteListItem
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.ImageSwipingHolder
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.SectionWithImage
import jp.pelvofen.app.view.common.SectionWithImageHolder
import jp.pelvofen.databinding.RowNailnoteBinding

class NailnoteDetailHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<NailnoteListItem, RowNailnoteBinding, NailnoteFragment>(RowNailnoteBinding.inflate(inflater, viewGroup, false)) {

    init {
        // Square image area sized to the window width
        register(binding.layoutImageSwiping) {
            val layoutParams = view.layoutParams
            layoutParams.width = windowWidth
            layoutParams.height = windowWidth
        }
        // The arrows appear only with two or more images, since a single image has nothing to
        // scroll to. The click listener is set again on each bind and drives the shared swiper
        // holder.
        register(binding.btnArrowLeft) { model ->
            setVisible(model.value.images.size > 1)
            view.setOnClickListener {
                imageSwipingHolder.scrollLeft()
            }
        }
        register(binding.btnArrowRight) { model ->
            setVisible(model.value.images.size > 1)
            view.setOnClickListener {
                imageSwipingHolder.scrollRight()
            }
        }
        // Rebuilds the gel and memo sections for each bind
        register(binding.layoutDetail) { model ->
            view.removeAllViews()
            if (model.value.gels.isNotEmpty()) {
                val sectionHolder = SectionWithImageHolder(null, parent.layoutInflater)
                // The view is added before its margin is set because addView is what gives a view
                // built in code its layout params, and the cast that follows depends on them.
                view.addView(sectionHolder.itemView)
                sectionHolder.notifyItemChanged(SectionWithImage(R.drawable.ic_icon_menu_design, "使用ジェル"))
                (sectionHolder.itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = px(16)
                val txtGel = TextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_medium))
                    setTextColor(ViewUtil.getColor(R.color.secondary_900))
                    // The extra spacing is 2dp turned into pixels, for example 6px at a density of
                    // 3, and the multiplier of 1.0 leaves the normal line height as it is.
                    setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, resources.displayMetrics), 1.0f)
                    text = model.value.gels
                }
                view.addView(txtGel)
                (txtGel.layoutParams as ViewGroup.MarginLayoutParams).topMargin = px(12)
            }

            // Each section is built only when its string is non-empty, so an item with no gels and
            // no memo leaves this layout empty.
            if (model.value.memo.isNotEmpty()) {
                val sectionHolder = SectionWithImageHolder(null, parent.layoutInflater)
                view.addView(sectionHolder.itemView)
                sectionHolder.notifyItemChanged(SectionWithImage(R.drawable.ic_paper, "メモ"))
                (sectionHolder.itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = px(16)
                val txtMemo = TextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_medium))
                    setTextColor(ViewUtil.getColor(R.color.secondary_900))
                    setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, resources.displayMetrics), 1.0f)
                    text = model.value.memo
                }
                view.addView(txtMemo)
                (txtMemo.layoutParams as ViewGroup.MarginLayoutParams).topMargin = px(12)
            }
        }

        register(binding.txtTime) { model ->
            state = BinderState.Gone
            model.value.duration?.let { duration ->
                state = BinderState.Visible
                view.text = String.format("%d分", duration)
            }
        }
        register(binding.txtPrice) { model ->
            state = BinderState.Gone
            model.value.price?.let { price ->
                state = BinderState.Visible
                // %,d uses the default locale's grouping, so 12000 becomes "12,000円" in a locale
                // that groups digits with commas.
                view.text = String.format("%,d円", price)
            }
        }
        register(binding.txtPractitioner) { model ->
            state = BinderState.Gone
            // When there is no practitioner, the block returns early and the view stays Gone.
            val practitioner = model.value.practitioner ?: return@register
            state = BinderState.Visible
            view.text = practitioner.name
        }

        register(binding.divider) { model ->
            setVisible(model.value.salon?.booking?.available == true)
        }
        register(binding.layoutSalon) { model ->
            setVisible(model.value.salon != null)
            view.setOnClickListener {
                // The salon is looked up when the click happens, and the click does nothing when
                // the item has no salon.
                model.value.salon?.let { salon ->
                    parent.replaceFragment(SalonFragment::class.java, SalonFragment.arguments(salon.id))
                }
            }
        }
        register(binding.imgSalon) { model ->
            model.value.salon?.let { salon ->
                view.set(
                        salon.image,
                        NBImage.Size._480.width,
                        this@NailnoteDetailHolder) { image ->
                    image.get_q85_Url(NBImage.Size._480)
                }
            }
        }
        register(binding.txtSalonName) { model ->
            model.value.salon?.let { salon ->
                view.text = salon.name
            }
        }
        register(binding.txtStation) { model ->
            model.value.salon?.let { salon ->
                view.update(salon)
            }
        }
        register(binding.btnReservation) { model ->
            setVisible(model.value.salon?.booking?.available == true)
            view.setOnClickListener {
                model.value.salon?.let { salon ->
                    SalonReservationActivity.startActivity(parent.homeActivity, salon.id)
                }
            }
        }

        register(binding.layoutEmptyData) { model ->
            setVisible(model.imageOnly)
        }.initializer {
            // These views start Gone and are shown only when imageOnly is true.
            state = BinderState.Gone
        }
        register(binding.btnEdit) { model ->
            setVisible(model.imageOnly)
            view.setOnClickListener {
                EditNailnoteActivity.start(parent.safeActivity, model.value.id)
            }
        }.initializer {
            state = BinderState.Gone
        }
    }

    /**
     * Created on first use, whether that is the first notifyItemChanged or an arrow click.
     */
    private val imageSwipingHolder by lazy {
        ImageSwipingHolder(binding.includeLayoutImageSwiping, parent)
    }

    override fun notifyItemChanged(model: NailnoteListItem) {
        super.notifyItemChanged(model)
        imageSwipingHolder.reload(model.value.images) { image ->
            ImageSwipeItem(model.value.id, image, (windowWidth / 1.5).toInt(), true)
        }
    }

    override fun onDestroy() {
        // If the holder was never used, this access is what creates it.
        imageSwipingHolder.onDestroy()
    }

    /**
     * The companion object is the factory, so the class name itself can be passed where a
     * HolderFactory is expected.
     */
    companion object : HolderFactory<NailnoteDetailHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): NailnoteDetailHolder {
            return NailnoteDetailHolder(viewGroup, inflater)
        }
    }
}
