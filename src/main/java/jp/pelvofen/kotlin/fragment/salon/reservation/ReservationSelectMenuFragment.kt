/*
 * Shows a salon's menu groups as a flattened list for the menu step of a reservation, with a
 * footer that tracks how many menus are selected. Once the host activity supplies the shared
 * ReservationFormModel, the fragment registers an observer on it and reloads MenuGroups, which
 * keeps only groups with showable menus. ExpandedMenuGroupModel turns each group into header,
 * section, menu item and spacing rows, which the registered holders render. Each form update
 * refreshes both the footer and the list. next() requires at least one selected menu, then moves
 * on to option selection or the calendar.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.activity.SalonReservationActivity
import jp.pelvofen.kotlin.fragment.core.AbstractListFragment
import jp.pelvofen.kotlin.model.DividerDisabledSection
import jp.pelvofen.kotlin.model.Section
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.Underline
import jp.pelvofen.kotlin.model.common.UnderlineHolder
import jp.pelvofen.kotlin.model.salon.MenuGroup
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.salon.Tax
import jp.pelvofen.kotlin.model.salon.detail.TextData
import jp.pelvofen.kotlin.model.salon.reservation.ReservationFormModel
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.FbLogger
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.NbButton
import jp.pelvofen.kotlin.view.adapter.DividerDisabledSectionHolder
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.SectionHolder
import jp.pelvofen.kotlin.view.adapter.binder.Divider
import jp.pelvofen.kotlin.view.adapter.binder.DividerHolder
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.salon.MenuItem
import jp.pelvofen.kotlin.view.binder.salon.detail.TextDataHolder
import jp.pelvofen.kotlin.view.binder.salon.reservation.Header
import jp.pelvofen.kotlin.view.binder.salon.reservation.HeaderHolder
import jp.pelvofen.kotlin.view.binder.salon.reservation.MenuHeader
import jp.pelvofen.kotlin.view.binder.salon.reservation.MenuHeaderHolder
import jp.pelvofen.kotlin.view.binder.salon.reservation.ReservationMenuHolder

class ReservationSelectMenuFragment : AbstractListFragment() {
    private val reservationActivity: SalonReservationActivity
        get() = safeActivity as SalonReservationActivity

    override val horizontalCol: Int
        get() = 1
    override val verticalCol: Int
        get() = 1
    /**
     * originModel holds the filtered groups, and model is the row list derived from it; both are
     * lazy, and neither reads salon until reload runs after formModel is assigned.
     */
    val originModel by lazy { MenuGroups() }
    val model by lazy { ExpandedMenuGroupModel(originModel) }
    /**
     * Assigned only inside the reservationFormModel callback; reading salon or the form before
     * that throws, which is why onBeforeDestroyView checks isInitialized.
     */
    lateinit var formModel: ReservationFormModel
    val salon: Salon
        get() = formModel.data.salon

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_salon_reservation_menu
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, model)
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(MenuHeader::class.java, MenuHeaderHolder)
        manager.register(TextData::class.java, TextDataHolder)
        manager.register(Divider::class.java, DividerHolder)
        manager.register(MenuItem::class.java, ReservationMenuHolder)
        manager.register(DividerDisabledSection::class.java, DividerDisabledSectionHolder)
        manager.register(Section::class.java, SectionHolder)
        manager.register(Header::class.java, HeaderHolder)
        manager.register(Underline::class.java, UnderlineHolder)
    }

    /**
     * Created in onAfterCreateView before the form callback can register formModelObserver, which
     * rebinds it.
     */
    private lateinit var footer: FooterHolder

    /**
     * Clearing the selected menus on up-navigation means returning to this screen later starts
     * with no selection.
     */
    override fun homeUp(): Boolean {
        formModel.form.menus.clear()
        return super.homeUp()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        footer = FooterHolder(layoutInflater) { this }
        reservationActivity.setFooterView(footer.itemView)
        // Order matters here: formModel must be set before the observer or the list touches salon,
        // and notifyUpdate lets the just-registered observer bind the footer to the current form
        // before the list is rebuilt.
        reservationActivity.reservationFormModel { formModel: ReservationFormModel ->
            this.formModel = formModel
            formModel.form.replacements.clear()
            formModel.registerObserver(formModelObserver)
            formModel.notifyUpdate()
            model.reload()
            FbLogger.Event.SalonReservationMenuDisplay.send(salon.id.toString())
            reservationActivity.sendEvent(SalonReservationActivity.EventByCaller.MenuSelect, SalonReservationActivity.Screen.Menu)
        }
    }

    override fun onAfterResume() {
        super.onAfterResume()
        reservationActivity.title = "メニュー選択"
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // The form callback may never have run, leaving formModel unset.
        if (!::formModel.isInitialized) return
        formModel.unregisterObserver(formModelObserver)
    }

    /**
     * Each form change rebinds the footer and notifies originModel, so the derived rows are
     * rebuilt, for example after a practitioner change alters which menus pass the filter.
     */
    private val formModelObserver by lazy {
        AbstractObserver(this) { footer.notifyItemChanged(formModel); originModel.notifyUpdate() }
    }

    fun next() {
        if (formModel.form.menus.isEmpty()) {
            AppToast.instance().error("メニューを選択して下さい")
            return
        }
        // The design is confirmed only after the empty check, and then hasReplacementOption
        // decides whether the option step is inserted before the calendar.
        formModel.confirmDesign()
        if (formModel.hasReplacementOption) reservationActivity.replaceFragment(ReservationSelectOptionFragment::class.java) else reservationActivity.replaceCalendar()
    }

    inner class MenuGroups : ListModel<MenuGroup>() {
        fun reload() {
            // clear, refill and notify run under one lock so a concurrent reload cannot interleave
            // its adds; with no showable groups the list ends empty but still notifies.
            synchronized(this) {
                clear()
                salon.menuGroups.filter { it.menus.any { it.isShowable } }.forEach { add(it) }
                notifyUpdate()
            }
        }
    }

    inner class ExpandedMenuGroupModel(origin: MenuGroups) : ExpandedListModel<Any, MenuGroup>(origin, handlerToAudible) {
        /**
         * Reset before each rebuild so only the first group that actually produces rows gets the
         * divider-less section.
         */
        private var firstSection = true
        override fun originModelUpdate(adder: ExpandedItemAdder<Any>) {
            firstSection = true
            super.originModelUpdate(adder)
        }

        override fun onBeforeOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
            // add header
            adder.add(Header(R.drawable.ic_reservation_step1))
            adder.add(MenuHeader(salon))
            // The salon-news text row appears only when campaignComment is non-empty, while
            // Header, MenuHeader and Underline are always added, even with zero groups.
            if (!TextUtils.isEmpty(salon.campaignComment)) adder.add(TextData("サロン最新情報", salon.campaignComment))
            adder.add(Underline())
        }

        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: MenuGroup) {
            val practitioner = formModel.form.practitioner
            val menus = originItem.menus.filter {
                // With a practitioner chosen, a menu with assignable practitioners is kept only if
                // that practitioner is among them, while an empty list means any practitioner:
                // chosen id 5 keeps [3,5] and [], and drops [3].
                if (practitioner != null) return@filter if (!it.assignablePractitioners.isEmpty()) it.assignablePractitioners.any { it.id == practitioner.id } else true
                return@filter true
            }.filter { it.offerEnabled }
            // A group with no remaining menus adds nothing and leaves firstSection untouched, so
            // the next group still gets the first-section style.
            if (menus.isEmpty()) return
            // add header
            if (firstSection) {
                firstSection = false
                adder.add(DividerDisabledSection(originItem.title, originItem.description))
            } else {
                adder.add(Section(originItem.title, description = originItem.description))
            }
            // add item; skip menus whose assignable practitioners are all out of offering when naming is required
            menus.forEach {
                // A menu is hidden only when naming is required, it is practitioner-restricted, it
                // has assignable practitioners, and all of them are out of offering. A group whose
                // menus all fail here still keeps its section and spacing, because the emptiness
                // check above runs first.
                if (!salon.booking.namingRequired || !it.practitionerRestricted || it.assignablePractitioners.isEmpty() || !it.assignablePractitioners.all { it.isOutOfOffering }) adder.add(MenuItem(it, Tax(salon.tax, prefs.safeTaxRate), salon.booking))
            }
            // add space
            adder.add(Underline.space(8))
        }

        override fun onAfterOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
            // The supplementary caption and its divider are added after all groups only when
            // menuCaption is non-empty; the trailing space is always added.
            if (!TextUtils.isEmpty(salon.menuCaption)) { // add caption
                adder.add(Divider(1))
                adder.add(TextData("メニューに関する補足事項", salon.menuCaption))
            }
            // add space
            adder.add(Underline.space(8))
        }

        fun reload() {
            originModel.reload()
        }
    }

    /**
     * Binds the ReservationFormModel to the footer views; each put callback runs when
     * notifyItemChanged is called with the form.
     */
    inner class FooterHolder(inflater: LayoutInflater, parent: () -> ReservationSelectMenuFragment) : AbstractHolder<ReservationFormModel, ReservationSelectMenuFragment>(inflater.inflate(R.layout.footer_salon_reservation_select_menu, null, false), parent) {
        init {
            put<NbButton>(R.id.btn_next) {
                // The button is enabled only when something is selected; with 2 menus the label
                // reads "次へ進む(2個を選択中)".
                val size = it.form.menus.size
                val none = size == 0
                view.update(!none)
                view.text = if (none) "選択してください" else "次へ進む($size個を選択中)"
                view.setOnClickListener { next() }
            }
            put<ImageView>(R.id.img_contact_icon) {
                view.setColorFilter(ViewUtil.getColor(if (it.data.salon.contactEnabled) R.color.primary_400 else R.color.secondary_400), PorterDuff.Mode.SRC_IN)
            }
            put<TextView>(R.id.txt_contact_title) {
                view.setTextColor(ViewUtil.getColor(if (it.data.salon.contactEnabled) R.color.primary_400 else R.color.secondary_500))
            }
            // When contact is disabled the button is hidden and disabled, and the click handler
            // also rechecks the captured flag.
            put<View>(R.id.btn_question) { model ->
                val enabled = model.data.salon.contactEnabled
                setVisible(enabled)
                view.isEnabled = enabled
                view.setOnClickListener {
                    if (!enabled) return@setOnClickListener
                    // The salon contact scheme, with the salon id appended to the path, is posted
                    // only when AppUtils.requestLogin returns false.
                    if (!AppUtils.requestLogin(this@ReservationSelectMenuFragment)) HomeActivity.postScheme(safeActivity, PelvofenScheme.AppScheme.SalonContact.path + "/${model.salonId}")
                }
            }
        }
    }
}
