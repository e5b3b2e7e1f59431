package jp.pelvofen.kotlin.view.binder.salon

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.fragment.dialog.DialogParent
import jp.pelvofen.kotlin.fragment.dialog.ZoomImageDialog
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.salon.Menu
import jp.pelvofen.kotlin.model.salon.TaxIndication
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.LabelFlexboxView
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.ViewBinder

abstract class MenuHolder<Model : MenuItem, Parent : AbstractFragment>(itemView: View) :
       AbstractHolder<Model, Parent>(
    itemView
) {
    abstract val activeMenus: List<Menu>
    
    constructor(viewGroup: ViewGroup, inflater: LayoutInflater) : this(
        inflater.inflate(
            R.layout.row_salon_menu_card,
            viewGroup,
            false
        )
    )

    /**
     * Open so subclasses can add further conditions for showing the button.
     */
    protected open fun isShowableChoseButton(model: Model): Boolean {
        return model.value.isShowable
    }
    
    /**
     * Decides whether this menu can be combined with the active menus. Active menus with no
     * practitioner list impose no limit. The ids of the practitioners shared by all limiting
     * active menus are intersected, and the menu is enabled if it shares at least one of them.
     * Example: active menus {1,2} and {2,3} leave {2}, so a menu with {2,5} is enabled and a menu
     * with {1} is not.
     */
    private fun enable(model: Model): Boolean {
        if (activeMenus.isEmpty()) return true
        if (model.value.assignablePractitioners.isEmpty()) return true
        
        val activeMenusAssignablePractitioners = activeMenus
            .filter { it.assignablePractitioners.isNotEmpty() }
            .takeIf { it.isNotEmpty() }
            ?: return true
        
        val staff = activeMenusAssignablePractitioners.first()
            .assignablePractitioners
            .map { it.id }
            .toSet()
        val coincidences = activeMenusAssignablePractitioners
            .drop(1)
            .fold(staff) { initial, item ->
                initial
                    .intersect(
                        item
                            .assignablePractitioners
                            .map { it.id }
                    )
            }
        return model
            .value
            .assignablePractitioners
            .map { it.id }
            .toSet()
            .intersect(coincidences)
            .isNotEmpty()
    }
    
    abstract fun onClickMenu(model: Model)
    
    private val disabledChooseButtonMessageBinder = Binder<View, Model>(R.id.txt_disabled_button)
        .initializer { binder -> binder.state = BinderState.Gone }

    /**
     * 「選択する」ボタンの活性状態を設定します。
     * 非表示になっていた場合はfalseを返します。
     */
    protected fun setupChoseButton(
        binder: ViewBinder<AppCompatButton, Model>,
        model: Model
    ): Boolean {
        // Reset on every bind so a reused row does not keep the message from an earlier model.
        disabledChooseButtonMessageBinder.state = BinderState.Gone
        // True only when booking requires naming a practitioner, the menu is restricted, and every
        // listed practitioner is out of offering. An empty practitioner list gives false.
        val isNotSelectableAllPractitioner: Boolean = model.run {
            booking.namingRequired && value.run {
                practitionerRestricted && assignablePractitioners.isNotEmpty() &&
                !assignablePractitioners.any { p ->
                    p.isOutOfOffering.not()
                }
            }
        }
        // Restore clickability before evaluating, because an earlier bind of this row may have
        // disabled the button.
        binder.view.run {
            isClickable = true
            isEnabled = true
        }
        binder.setVisible(
            isShowableChoseButton(model),
            enable(model),
            isNotSelectableAllPractitioner.not()
        )
        return when {
            binder.state != BinderState.Gone -> true
            else -> {
                binder.view.run {
                    isClickable = false
                    isEnabled = false
                }
                // The message appears only when the button ends up Gone because no practitioner
                // can be offered.
                if (isNotSelectableAllPractitioner)
                    disabledChooseButtonMessageBinder.state = BinderState.Visible
                false
            }
        }
    }

    init {
        put(R.id.img_design) { i: ViewBinder<NBImageDraweeView, Model>, m: Model ->
            val image= m.value.image
            i.setVisible(image != null)
            i.view.set(image, NBImage.Size._128.width, this) { img ->
                img.get_q85_Url(NBImage.Size._128).also { u ->
                    i.view.setOnClickListener {
                        // Throws ClassCastException if the parent fragment does not implement
                        // DialogParent.
                        ZoomImageDialog.show(u, parent as DialogParent)
                    }
                }
            }
        }
        put(R.id.txt_name) { i: ViewBinder<View, Model>, m: Model ->
            (i.view as AppCompatTextView).text = m.value.title
        }
        put(R.id.txt_caption) { i: ViewBinder<View, Model>, m: Model ->
            (i.view as AppCompatTextView).text = m.value.caption
        }
        put(R.id.view_caption) { i: ViewBinder<View, Model>, m: Model ->
            i.setVisible(m.value.caption.isNotEmpty() || m.value.image != null)
        }
        put(R.id.txt_duration) { i: ViewBinder<View, Model>, m: Model ->
            i.setVisible(m.value.duration > 0)
            (i.view as AppCompatTextView).text = if (m.value.duration > 0) "${m.value.duration}分" else ""
        }
        put(R.id.txt_price) { i: ViewBinder<View, Model>, m: Model ->
            (i.view as AppCompatTextView).paint.also { p ->
                p.isAntiAlias = true
                // The strike-through marks the original price, which is only filled in when a
                // discounted price exists.
                p.flags = (i.view as AppCompatTextView).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            (i.view as AppCompatTextView).text =
                if (m.value.hasDiscountedPrice) m.tax.price(m.value.price) else ""
        }
        put(R.id.view_arrow) { i: ViewBinder<View, Model>, m: Model ->
            i.setVisible(m.value.hasDiscountedPrice)
        }
        put(R.id.txt_discount_price) { i: ViewBinder<View, Model>, m: Model ->
            (i.view as AppCompatTextView).text = m.tax.price(m.value.definitivePrice)
        }
        put(R.id.txt_tax_excluded).initializer { binder ->
            binder.state = BinderState.Gone
        }.update { i, m ->
            i.setVisible(
                m.tax.indication == TaxIndication.Excluding,
                m.value.definitivePrice > 0
            )
            (i.view as AppCompatTextView).text = "税抜価格:¥%,d".format(m.value.definitivePrice)
        }
        put(disabledChooseButtonMessageBinder)
        put(R.id.btn_chose) { i: ViewBinder<AppCompatButton, Model>, m: Model ->
            if (!setupChoseButton(i, m)) return@put
            // A menu counts as active when its id matches an active menu's id.
            val isActive = activeMenus.find { it.id == m.value.id } != null
            i.view.setBackgroundResource(
                if (isActive)
                    R.drawable.btn_positive_corner_active
                else R.drawable.btn_positive_corner
            )
            i.view.setTextColor(
                ViewUtil.getColor(
                    if (isActive)
                        R.color.primary
                    else
                        R.color.primary_400
                )
            )
            i.view.text = if (isActive) "選択中" else "選択する"
            i.view.setOnClickListener { onClickMenu(m) }
        }
        put(R.id.view_unavailable_booking) { i, m ->
            i.setVisible(m.value.displayOnly)
        }.initializer { i ->
            i.state = BinderState.Gone
        }
        // Reads the message state that setupChoseButton sets, so btn_chose must be bound before
        // this row for the state to be current.
        put(R.id.view_unavailable_practitioner) { i, m ->
            i.setVisible(enable(m).not(), disabledChooseButtonMessageBinder.state == BinderState.Gone)
        }.initializer { i ->
            i.state = BinderState.Gone
        }
        put(R.id.view_divider) { i, m ->
            i.setVisible(
                m.value.visitableDatetimePatterns.isNotEmpty() ||
                m.value.assignablePractitioners.isNotEmpty()
            )
        }
        put(R.id.view_practitioner) { i, m ->
            (i.view as LabelFlexboxView).update(m.value.assignablePractitioners.map {
                "担当：${it.name}"
            })
        }
        put(R.id.view_datetime) { i, m ->
            (i.view as LabelFlexboxView).update(m.value.visitableDatetimePatterns.map { it.name })
        }
    }
}
