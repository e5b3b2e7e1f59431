/*
 * Binds a salon menu row: its name, image, duration, prices, bookmark icon and a 「選択する」 button
 * that calls onClickMenu. One of the initMenuWithSelectButtonHolder overloads must run before
 * binding; it registers the view binders and stores bookmarkButton. setupChoseButton hides the
 * button for display-only menus, for menus that share no practitioner with every active menu, and
 * for menus whose practitioners are all outOfOffering. In that last case it shows
 * txtDisabledButton instead. Bookmark handling comes from MenuBookmarkEntity: notifyItemChanged
 * registers an observer once the views exist, and onDestroy unregisters it.
 */
package jp.pelvofen.app.view.salon

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.fragment.dialog.PossibleDesignsInThisMenuDialog
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.NBImageDraweeView
import jp.pelvofen.app.view.common.NbButton
import jp.pelvofen.databinding.RowSalonMenuBinding
import jp.pelvofen.databinding.SalonMenuBookmarkButtonBinding

/**
 * A menu row with a 「選択する」 button that adds the menu to the active menus.
 */
abstract class MenuWithSelectButtonHolder<M : MenuItem, V : ViewBinding, P : NBFragment<*>>(binding: V) :
    AbstractMenuHolder<M, V, P>(binding), MenuBookmarkDelegate<M, P> by MenuBookmarkEntity() {

    /**
     * The menus already chosen; the button shows 「選択中」 for them.
     */
    open val activeMenus: List<ServicesRecordsSalonsMenusSalonMenuRecord>
        get() = emptyList()

    /**
     * Whether the button to the designs of this menu is shown.
     */
    open val moreDesignButtonEnabled: Boolean
        get() = false

    /**
     * By default only display-only menus hide the button; subclasses may narrow this further.
     */
    protected open fun isShowableChoseButton(model: M): Boolean {
        return !model.value.displayOnly
    }

    /**
     * Checks whether the menu shares a practitioner with all active menus that list any. Example:
     * active A lists {1,2,3}, active B lists {2,3}, active C lists none. C is skipped, so the
     * common set is {2,3}. A menu listing {3,5} passes, and one listing {5} fails. An empty list
     * on either side passes.
     */
    private fun enable(model: M): Boolean {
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
        // Starting from the first menu's ids, intersects with each later menu's ids, leaving the
        // practitioners common to all of them.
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

    /**
     * Does nothing by default; the button's click listener calls it.
     */
    open fun onClickMenu(model: M) {}

    /**
     * Set by the view-taking overload; notifyItemChanged checks it before use.
     */
    private lateinit var bookmarkButton: SalonMenuBookmarkButtonBinding

    /**
     * 「選択する」ボタンの活性状態を設定します。
     * 非表示になっていた場合はfalseを返します。
     */
    protected fun setupChoseButton(
        btnChose: NbButton,
        txtDisabledButton: AppCompatTextView,
        model: M
    ): Boolean {
        // The message is hidden first, so it shows only when the practitioner case below sets it
        // visible again.
        txtDisabledButton.visibility = View.GONE
        // True only when naming is required, the menu is practitioner-restricted, and every
        // assignable practitioner is outOfOffering. For example, practitioners {p1 out, p2 out}
        // give true, while {p1 out, p2 in} give false. An empty list always gives false.
        val isNotSelectableAllPractitioner: Boolean = model.run {
            booking.namingRequired && value.run {
                practitionerRestricted && assignablePractitioners.isNotEmpty() &&
                !assignablePractitioners.any { p ->
                    p.outOfOffering.not()
                }
            }
        }
        // A previous bind may have disabled the button, so it is re-enabled before the checks.
        btnChose.isClickable = true
        btnChose.isEnabled = true
        if (isShowableChoseButton(model) && enable(model) && isNotSelectableAllPractitioner.not()) {
            btnChose.visibility = View.VISIBLE
            return true
        }
        btnChose.visibility = View.GONE
        btnChose.isClickable = false
        btnChose.isEnabled = false
        // A hidden button shows the message only in the practitioner case; display-only or
        // incompatible menus show no message here.
        if (isNotSelectableAllPractitioner) txtDisabledButton.visibility = View.VISIBLE
        return false
    }

    /**
     * Binds the menu card views laid out by row_salon_menu.
     */
    protected fun initMenuWithSelectButtonHolder(include: RowSalonMenuBinding) {
        with(include) {
            // Passes the card's views to the shared overload, then registers the caption,
            // visit-time, practitioner and more-designs binders that only this layout has.
            initMenuWithSelectButtonHolder(includeBookmarkButton, txtName, imgDesign, txtDuration, txtPrice, viewArrow,
                txtDiscountPrice, txtTaxExcluded, txtDisabledButton, btnChose,
                viewUnavailableBooking, viewUnavailablePractitioner)
            register(txtCaption) { updateCaption(it) }
            register(viewCaption) { updateCaptionLayout(it) }
            register(viewDatetime) { updateVisitableDatetimePatterns(it) }
            register(viewPractitioner) { updateAssignablePractitioners(it) }
            // Shows the link to this menu's designs only when moreDesignButtonEnabled is true and
            // the menu has photos. A tap sends an analytics event and opens the dialog for this
            // menu id.
            register(txtMoreDesign) { model ->
                setVisible(View.GONE, moreDesignButtonEnabled, model.value.photoCount > 0)
                view.setOnClickListener {
                    FirebaseManager.Event.ActionTapSalonMenuAllDesign.send()
                    PossibleDesignsInThisMenuDialog.show(model.value.id, parent)
                }
            }.initializer {
                // Starts hidden, with corners of 8 drawn in the dark colour.
                it.state = BinderState.Gone
                it.view.editAppearance {
                    editCorner(8, R.color.dark)
                }
            }
        }
    }

    protected fun initMenuWithSelectButtonHolder(
        includeBookmarkButton: SalonMenuBookmarkButtonBinding,
        txtName: AppCompatTextView,
        imgDesign: NBImageDraweeView,
        txtDuration: AppCompatTextView,
        txtPrice: AppCompatTextView,
        viewArrow: AppCompatImageView,
        txtDiscountPrice: AppCompatTextView,
        txtTaxExcluded: AppCompatTextView,
        txtDisabledButton: AppCompatTextView,
        btnChose: NbButton,
        viewUnavailableBooking: AppCompatTextView,
        viewUnavailablePractitioner: AppCompatTextView
    ) {
        // Kept so notifyItemChanged can refresh the bookmark icon.
        bookmarkButton = includeBookmarkButton
        registerBookmarkView(includeBookmarkButton)
        register(txtName) { updateTitle(it) }
        register(imgDesign) { updateImage(it) }
        register(txtDuration) { updateDuration(it) }
        register(txtPrice) { updatePrice(it) }
        register(viewArrow) { updatePriceArrows(it) }
        register(txtDiscountPrice) { updateDiscountPrice(it) }
        register(txtTaxExcluded) { updateTaxExcluded(it) }.initializer { it.state = BinderState.Gone }
        // When setupChoseButton hides the button, its style, text and listener are left unchanged.
        register(btnChose) { model ->
            if (!setupChoseButton(view, txtDisabledButton, model)) return@register
            // A menu counts as chosen when any active menu has the same id.
            val isActive = activeMenus.find { it.id == model.value.id } != null
            view.apply(if (isActive) NbButton.Style.SwitchActive else NbButton.Style.SwitchInactive)
            view.setText(if (isActive) "選択中" else "選択する")
            view.setOnClickListener { onClickMenu(model) }
        }
        // Display-only menus show this notice; by default their button is also hidden, since
        // isShowableChoseButton returns false for them.
        register(viewUnavailableBooking) { model ->
            setVisible(model.value.displayOnly)
        }.initializer { it.state = BinderState.Gone }
        // Reads the message state that setupChoseButton sets, so btnChose must be bound before
        // this row for the state to be current.
        register(viewUnavailablePractitioner) { model ->
            setVisible(View.GONE, enable(model).not(), txtDisabledButton.visibility == View.GONE)
        }.initializer { it.state = BinderState.Gone }
    }

    override fun notifyItemChanged(model: M) {
        super.notifyItemChanged(model)
        // The bookmark icon follows bookmark changes of this menu made elsewhere.
        if (!::bookmarkButton.isInitialized) return
        // The observer is registered again on every bind. Its callback redraws the bookmark icon
        // from this bind's menu value.
        registerBookmarkEventObserver(model, this) {
            bookmarkButton.iconBookmark.update(model.value)
        }
    }

    /**
     * Unregisters the bookmark observer so no bookmark change reaches a destroyed holder.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterBookmarkEventObserver()
    }
}
