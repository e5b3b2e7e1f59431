/*
 * Shows the menu-selection step of a salon reservation as a recycler list, with a footer attached
 * to the hosting activity. The activity supplies a BookingModel and a reservation info record.
 * OriginModel holds them as a single item, and ExpandedMenuGroupModel expands that item into rows:
 * a step header, salon header, campaign note, refine control, menu sections, an empty message and
 * a caption. Every change to the booking model rebinds the footer, whose next button leads to the
 * option step or the calendar. Observers added in onAfterCreateView are removed in
 * onBeforeDestroyView.
 */
package jp.pelvofen.app.fragment.salon.reservation

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.api.generated.ServicesReservationReservationInfoRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordMenuSalonMenuGroupRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.model.DividerDisabledSection
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.common.UnderlineHolder
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.model.salon.reservation.BookingModel
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerDisabledSectionHolder
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.EmptyMessage
import jp.pelvofen.app.view.common.EmptyMessageHolder
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.SectionHolder
import jp.pelvofen.app.view.salon.MenuItem
import jp.pelvofen.app.view.salon.RefineSalonMenu
import jp.pelvofen.app.view.salon.RefineSalonMenuHolder
import jp.pelvofen.app.view.salon.ReservationMenuHolder
import jp.pelvofen.app.view.salon.detail.TextInformation
import jp.pelvofen.app.view.salon.detail.TextInformationHolder
import jp.pelvofen.app.view.salon.reservation.Header
import jp.pelvofen.app.view.salon.reservation.HeaderHolder
import jp.pelvofen.app.view.salon.reservation.MenuHeader
import jp.pelvofen.app.view.salon.reservation.MenuHeaderHolder
import jp.pelvofen.databinding.FooterSalonReservationSelectMenuBinding
import jp.pelvofen.databinding.FragmentSalonReservationMenuBinding

class ReservationSelectMenuFragment : AbstractListFragment<FragmentSalonReservationMenuBinding>() {
    override val recyclerView: RecyclerView
            get() = binding.mainList
    override val horizontalCol get() = 1
    override val verticalCol get() = 1
    /**
     * Created lazily so the adapter and OriginModel.set share one instance, and every displayed
     * row derives from the single origin item.
     */
    private val model by lazy {ExpandedMenuGroupModel(OriginModel())}
    /**
     * The unchecked cast throws ClassCastException if the fragment is hosted by any other
     * activity.
     */
    private val reservationActivity: SalonReservationActivity get() = safeActivity as SalonReservationActivity
    /**
     * Assigned only inside the activity's get callback; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bookingModel : BookingModel
    /**
     * Must be created before reservationActivity.get runs, because that callback notifies the
     * footer.
     */
    private lateinit var footer : FooterHolder

    override fun generateViewBinding(inflater: LayoutInflater)
            = FragmentSalonReservationMenuBinding.inflate(inflater, null, false)

    override fun createAdapter() = AbstractRecyclerAdapter(holderGenerator, model)

    /**
     * Carries both the booking model and the record, so expansion can read the chosen practitioner
     * from the form and the menus from the record.
     */
    private inner class OriginItem(val model : BookingModel, val v: ServicesReservationReservationInfoRecord): Observable() {}

    private inner class OriginModel : ListModel<OriginItem>(){
        override fun removeAt(position: Int) = super.removeAt(position)

        /**
         * Removes any earlier registration of this model on the booking model before adding it, so
         * repeated calls do not stack registrations.
         */
        fun set(model: BookingModel,v: ServicesReservationReservationInfoRecord){
            model.unregisterObserver(this@OriginModel)
            model.registerObserver(this@OriginModel)
            // Clearing, adding and notifying under the model's lock means observers are notified
            // while exactly one origin item is present.
            synchronized(this@OriginModel) {
                clear()
                add(OriginItem(model,v))
                notifyUpdate()
            }
        }
    }

    private inner class ExpandedMenuGroupModel(
            val originModel: OriginModel
    ) : ExpandedListModel<Any, OriginItem>(originModel, handlerToAudible) {
        /**
         * Kept across expansions so the refine control and its filter state survive each rebuild;
         * it is created on the first expansion.
         */
        private var refine : RefineSalonMenu? = null

        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: OriginItem) {
            val model = originItem.model
            val salon = originItem.v.salon
            // Wraps the limited menus in a synthetic group with the salon id, a fixed title and an
            // empty description, so they are handled like the salon's own groups.
            val limitedMenuGroup = ServicesSalonsRecordMenuSalonMenuGroupRecord(
                    salon.id,
                    "限定メニュー",
                    "",
                    originItem.v.limitedMenus)
            val practitioner = model.form.practitioner
            // The local copy lets the compiler treat refine as non-null after the creation branch
            // below.
            var refine = this.refine
                if (refine == null) {
                        // The limited group is inserted at index 0, matching the order of the loop
                        // below. The practitioner id is captured only at creation, so a later
                        // change of practitioner does not rebuild this control.
                        refine = RefineSalonMenu(
                            salon.menuGroups.toMutableList().apply { add(0, limitedMenuGroup) }
                                .map { Intermediary.ForSalon.MenuGroup(it) },
                            salon.booking,
                            true,
                            practitioner?.id,
                            Intermediary.ForSalon::offerEnabled)
                        this.refine = refine
                        refine.registerObserver(origin)
                    }
            adder.add(Header(R.drawable.reservation_step_menu))
            adder.add(MenuHeader(salon))
            if (!TextUtils.isEmpty(salon.campaignComment)) {
                adder.add(TextInformation("サロン最新情報", salon.campaignComment))
            }
            adder.add(Underline())
            adder.add(refine)
            // Only the first group that yields menus gets a DividerDisabledSection header. For
            // example, if the limited group filters to nothing and group A keeps two menus, A gets
            // the divider-disabled header and later groups get Section.
            var first = true
            // The limited group always enters the loop. Other groups enter only with at least one
            // showable item, and any group is still dropped if its filtered list comes out empty.
            listOf(limitedMenuGroup).plus(salon.menuGroups.filter { g ->
                g.items.count{Intermediary.ForSalon.isShowable(it)} > 0
            }).forEach{
                // Menus assignable to the chosen practitioner, on offer and passing the refine filter
                val list = it.items.filter {
                    (practitioner == null || it.assignablePractitioners.isEmpty() || it.assignablePractitioners.any { it.id == practitioner.id }) &&
                            Intermediary.ForSalon.offerEnabled(it) &&
                            refine.displayable(it.id)
                }
                if (list.isNotEmpty()) {
                    adder.add(if (first) {
                        first = false
                        DividerDisabledSection(it.title, it.description)
                    } else {
                        Section(it.title, description = it.description)
                    })
                    list.forEach{
                        // Skip restricted menus whose assignable practitioners are all out of offering
                        if ( !salon.booking.namingRequired || !it.practitionerRestricted || it.assignablePractitioners.isEmpty() || it.assignablePractitioners.filter{!it.outOfOffering}.isNotEmpty())
                            // Each item gets its own Tax, built from the salon's tax indication
                            // and the rate stored in prefs.
                            adder.add(MenuItem(it, Tax(salon.taxIndication, prefs.safeTaxRate), salon.booking))
                    }
                    // Every emitted group ends with an 8-unit spacer, so spacing stays uniform
                    // between sections.
                    adder.add(Underline.space(8))
                }
            }
            // When no MenuItem row is present, an empty message is added. Its text depends on
            // whether a practitioner is selected in the form.
            if (none { it is MenuItem}) {
                adder.add(EmptyMessage(if (model.form.practitioner != null)
                    "現在、ご希望のネイリストで、選択いただけるメニューがありません。他のネイリストを選択いただくか、サロンへお問い合わせください。"
                else
                    "このサロンでは、現在、選択いただけるメニューがありません。サロンへお問い合わせください。",
                    gravity = Gravity.START))
            }
            if (!TextUtils.isEmpty(salon.menuCaption)) {
                adder.add(Divider(1))
                adder.add(TextInformation("メニューに関する補足事項", salon.menuCaption))
            }
            adder.add(Underline.space(8))
        }

        /**
         * Also drops the refine control's observers, which the base class does not know about.
         */
        override fun unregisterAllObserver() {
            refine?.unregisterAllObserver()
            super.unregisterAllObserver()
        }
    }

    /**
     * Refuses to advance with no menu selected. Otherwise it goes to the option step when a
     * replacement option exists, and to the calendar if not.
     */
    fun next(model: BookingModel) {
        if (model.form.menus.isEmpty()) {
            AppToast.instance().error("メニューを選択して下さい")
        } else {
            if (model.hasReplacementOption) {
                reservationActivity.replaceFragment(ReservationSelectOptionFragment::class.java)
            } else {
                reservationActivity.replaceCalendar()
            }
        }
    }

    private inner class FooterItem(val model: BookingModel, val salon: ServicesSalonsRecordSalonRecord)

    /**
     * Binds a FooterItem into the footer views. The parent lambda lets the holder reach the
     * fragment for navigation and login checks.
     */
    private inner class FooterHolder(inflater: LayoutInflater, parent: ()->ReservationSelectMenuFragment)
        : NBHolder<FooterItem, FooterSalonReservationSelectMenuBinding, ReservationSelectMenuFragment>(FooterSalonReservationSelectMenuBinding.inflate(inflater, null, false)){
        init {
            setParentTraceable(parent)
            // The label reports the selection count; for example, two chosen menus give
            // "次へ進む(2個を選択中)". A click always routes through next, which shows an error toast when
            // the selection is empty.
            register(binding.btnNext) { item ->
                val size = item.model.form.menus.size
                val isEmpty = size == 0
                view.apply(!isEmpty)
                view.text = if (isEmpty) "選択してください" else "次へ進む(${size}個を選択中)"
                view.setOnClickListener { this@ReservationSelectMenuFragment.next(item.model) }
            }
            register(binding.imgContactIcon) { item ->
                view.setColorFilter(ViewUtil.getColor(if (Intermediary.ForSalon.contactEnabled(item.salon)) R.color.primary_400 else R.color.secondary_400), PorterDuff.Mode.SRC_IN)
            }
            register(binding.txtContactTitle) { item ->
                view.setTextColor(ViewUtil.getColor(if (Intermediary.ForSalon.contactEnabled(item.salon)) R.color.primary_400 else R.color.secondary_500))
            }
            // When contact is disabled the button is hidden and disabled. The click re-checks
            // contactEnabled and posts the contact scheme only when requestLogin returns false.
            register(binding.btnQuestion) { item ->
                val contactEnabled = Intermediary.ForSalon.contactEnabled(item.salon)
                visible = contactEnabled
                view.isEnabled = contactEnabled
                view.setOnClickListener {
                    if (contactEnabled && !AppUtils.requestLogin(this@ReservationSelectMenuFragment)) {
                        HomeActivity.postScheme(
                            this@ReservationSelectMenuFragment.safeActivity,
                            "/nail-salon/${item.salon.id.toString()}/contact"
                        )
                    }
                }

            }
        }
    }

    /**
     * Order matters here: the footer is built and attached before the get callback, which binds
     * it.
     */
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        footer = FooterHolder(layoutInflater) { this }
        reservationActivity.setFooterView(footer.itemView)
        reservationActivity.get { model, v ->
            bookingModel = model
            // Clears the selected replacements each time this step's view is created.
            model.form.replacements.clear()
            // Rebinds the footer on every booking change, so the button label and enabled state
            // follow the menu selection.
            model.registerObserver(AbstractObserver(this) {
                footer.notifyItemChanged(FooterItem(model, v.salon))
            })
            // Setting the origin triggers the expansion that fills the list.
            this.model.originModel.set(model,v)
            reservationActivity.sendEvent(SalonReservationActivity.EventByCaller.MenuSelect, SalonReservationActivity.Screen.Menu)
            // An explicit first bind shows the footer's state before any booking change fires the
            // observer.
            footer.notifyItemChanged(FooterItem(model, v.salon))
        }
    }

    override fun onAfterResume() {
        super.onAfterResume()
        reservationActivity.setTitle("メニュー選択")
    }

    /**
     * Maps each row class produced by addExpandedItems to its holder. A new row type added during
     * expansion must also be registered here.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(MenuHeader::class.java, MenuHeaderHolder)
        manager.register(TextInformation::class.java, TextInformationHolder)
        manager.register(Divider::class.java, DividerHolder)
        manager.register(MenuItem::class.java, ReservationMenuHolder)
        manager.register(DividerDisabledSection::class.java, DividerDisabledSectionHolder)
        manager.register(Section::class.java, SectionHolder)
        manager.register(Header::class.java, HeaderHolder)
        manager.register(Underline::class.java, UnderlineHolder)
        manager.register(RefineSalonMenu::class.java, RefineSalonMenuHolder)
        manager.register(EmptyMessage::class.java, EmptyMessageHolder)
    }

    override fun homeUp(): Boolean{
        // Navigating up discards the menus selected in this step.
        reservationActivity.get { model, _ ->model.form.menus.clear()}
        return super.homeUp()
    }

    override fun onBeforeDestroyView(){
        super.onBeforeDestroyView()
        // Removes every observer on the booking model, including the footer observer and the
        // origin model registered above.
        reservationActivity.get { model, _ -> model.unregisterAllObserver() }
    }
}
