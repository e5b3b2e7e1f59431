/*
 * Shows an editable form of practitioner search conditions and keeps a live count of matching
 * practitioner ids from the server. The companion show sends the form event, stores a
 * PractitionerSearchConditions built from the given one in the arguments and displays the dialog.
 * Model.onReload turns the current conditions into a SalonSearchPractitionerIds request. On
 * success it writes the returned ids back into conditions.practitionerIds and updates the count
 * text and search button. addExpandedItems fills the menu, experience, certification and specialty
 * holders once from the origin item and lays them out in a fixed order, and
 * onRegisterChildObserver registers those same holders plus narrowDown for observation.
 */
package jp.pelvofen.app.fragment.dialog

import androidx.fragment.app.DialogFragment
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonAcceptableCustomers
import jp.pelvofen.app.api.generated.CoreSearchPractitionerPractitionerSearchOrder
import jp.pelvofen.app.api.generated.SalonSearchPractitionerIds
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.ToggleItemsHolder
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.salon.practitioner.PractitionerSearchConditions
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.salon.search.CertificationItem
import jp.pelvofen.app.view.salon.search.CertificationToggleItems
import jp.pelvofen.app.view.salon.search.ExperienceToggleItems
import jp.pelvofen.app.view.salon.search.Header
import jp.pelvofen.app.view.salon.search.MenuToggleItem
import jp.pelvofen.app.view.salon.search.MenuToggleItems
import jp.pelvofen.app.view.salon.search.OtherSection
import jp.pelvofen.app.view.salon.search.SpecialtyItem
import jp.pelvofen.app.view.salon.search.SpecialtyToggleItems
import kotlin.jvm.JvmStatic

class PractitionerSearchConditionsDialog : SearchConditionsForRelatedToSalonDialog<PractitionerSearchConditions>() {
    companion object {
        @JvmStatic
        fun show(conditions: PractitionerSearchConditions, parent: DialogParent) =
            PractitionerSearchConditionsDialog().also {
                // The form event is sent before the dialog is shown, on every call to show.
                FirebaseManager.Event.PractitionerSearchConditionsForm.send()
                it.arguments = arguments(PractitionerSearchConditions(conditions))
                NBDialog.show(it, parent)
            }
    }

    /**
     * Both events are handed to the base dialog through these overrides, so the base class decides
     * when they are sent.
     */
    override val onSearchEvent: FirebaseManager.Event = FirebaseManager.Event.PractitionerSearchConditionsSubmit
    override val onClearEvent: FirebaseManager.Event = FirebaseManager.Event.PractitionerSearchConditionsClear

    /**
     * The inner Model is created on first access, so it is bound to this dialog instance and reads
     * its conditions.
     */
    override val model by lazy { Model() }

    /**
     * Each toggle container type is mapped to the shared ToggleItemsHolder before the base
     * registrations run through super.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        with(manager) {
            register(MenuToggleItems::class.java, ToggleItemsHolder)
            register(ExperienceToggleItems::class.java, ToggleItemsHolder)
            register(CertificationToggleItems::class.java, ToggleItemsHolder)
            register(SpecialtyToggleItems::class.java, ToggleItemsHolder)
            register(NarrowDown::class.java, NarrowDownHolder)
            super.registerViewHolder(this)
        }
    }

    override val onAreaScreenEvent = FirebaseManager.Event.PractitionerSearchConditionsArea
    override val onAreaClearEvent = FirebaseManager.Event.PractitionerSearchConditionsAreaClear
    override val onDatetimeClickEvent = FirebaseManager.Event.PractitionerSearchConditionsDatetime

    inner class Model : ExModel() {
        private val menuToggleItems = MenuToggleItems()
        private val experienceToggleItems = ExperienceToggleItems()
        private val certificationToggleItems = CertificationToggleItems()
        private val specialtyToggleItems = SpecialtyToggleItems()
        /**
         * NarrowDown is built on first access rather than when Model is constructed, so it reads
         * conditions at that later point.
         */
        private val narrowDown by lazy { NarrowDown(conditions) }

        override fun onReload() {
            // Empty id maps become null, so that filter is left out of the request. Prefectures
            // are dropped when any major city, city or station is set: prefectureIds {13} with
            // cityIds {101} sends prefIds null. A geoPoint of [35.6, 139.7] becomes the set
            // {"35.6,139.7"}. The boolean flags are sent only when true and are otherwise null.
            // acceptableCustomers is ALL only when reservableOnly and instantOnly are both set.
            // outOfOffering is false only when reservableOnly is set. order is the first enum
            // value whose label equals the selected order value, or null if none matches.
            SalonSearchPractitionerIds.api.call(
                SalonSearchPractitionerIds.Request(
                    // Prefectures are only sent when no finer area is chosen
                    prefIds = conditions.prefectureIds.keys
                        .takeIf { it.isNotEmpty() }
                        ?.takeIf { conditions.majorCityIds.isEmpty() && conditions.cityIds.isEmpty() && conditions.stationIds.isEmpty() }
                        ?.toSet(),
                    majorCityIds = conditions.majorCityIds.keys
                        .takeIf { it.isNotEmpty() }
                        ?.toSet(),
                    cityIds = conditions.cityIds.keys
                        .takeIf { it.isNotEmpty() }
                        ?.toSet(),
                    stationIds = conditions.stationIds.keys
                        .takeIf { it.isNotEmpty() }
                        ?.toSet(),
                    geoPoints = conditions.geoPoint?.joinToString(",")?.let { setOf(it) },
                    reservableDates = conditions.reservableDate.takeIf { it.isNotEmpty() },
                    reservableTimeRanges = Intermediary.ForSalon.reservableTimeRanges(conditions),
                    keyword = conditions.keyword,
                    featureIds = conditions.features.keys
                        .takeIf { it.isNotEmpty() }
                        ?.toSet(),
                    budgetIds = Intermediary.ForSalon.budgetIds(conditions)?.toSet(),
                    menuCategoryIds = conditions.menuCategories.keys
                        .takeIf { it.isNotEmpty() }
                        ?.toSet(),
                    gelIds = conditions.gels.keys
                        .takeIf { it.isNotEmpty() }
                        ?.toSet(),
                    specialtyIds = conditions.specialties.keys
                        .takeIf { it.isNotEmpty() }
                        ?.toSet(),
                    experienceIds = conditions.experiences.keys
                        .takeIf { it.isNotEmpty() }
                        ?.toSet(),
                    certificationIds = conditions.certifications.keys
                        .takeIf { it.isNotEmpty() }
                        ?.toSet(),
                    preferInstantReservation = conditions.instantOnly.takeIf { it },
                    acceptableCustomers = conditions
                        .takeIf { it.reservableOnly && it.instantOnly }
                        ?.let { CoreModelsSalonsBasicSalonAcceptableCustomers.ALL },
                    reservableOnly = conditions.reservableOnly.takeIf { it },
                    outOfOffering = false.takeIf { conditions.reservableOnly },
                    interestedPhotos = conditions.interestedPhotos.takeIf { it },
                    order = CoreSearchPractitionerPractitionerSearchOrder.values().firstOrNull { it.label == this@PractitionerSearchConditionsDialog.conditions.order.value }
                ),
                cancelable = this@Model
            )
                .success {
                    // Clearing before addAll replaces the old ids instead of adding to them.
                    conditions.practitionerIds.clear()
                    conditions.practitionerIds.addAll(it.data)
                    // With no conditions set, the text says every practitioner matches. Otherwise
                    // it formats the id count, so 12 returned ids puts 12 in the message.
                    binding.txtCount.text =
                        if (conditions.isEmpty()) "条件に一致するネイリストは全件です"
                        else "条件に一致するネイリストは %d件です".format(conditions.practitionerIds.size)
                    // The search button is driven by whether any condition is set, and with none
                    // its text asks the user to enter conditions.
                    binding.btnSearch.apply(!conditions.isEmpty())
                    binding.btnSearch.text = when {
                        conditions.isEmpty() -> "条件を入力してください"
                        else -> "この条件で検索する\uD83D\uDD0D"
                    }
                }
                .finished {
                    // Hides the progress indicator and tells originModel to update once the call
                    // is finished.
                    binding.progress.hide()
                    originModel.notifyUpdate()
                }
        }

        /**
         * These must be the same holder instances that addExpandedItems adds, so changes in the
         * shown rows reach this model.
         */
        override fun onRegisterChildObserver(adder: (Observable) -> Unit) {
            with(adder) {
                invoke(menuToggleItems)
                invoke(experienceToggleItems)
                invoke(certificationToggleItems)
                invoke(specialtyToggleItems)
                invoke(narrowDown)
            }
        }

        /**
         * The items are added in this fixed order: header, underline, a section title, the four
         * toggle groups, narrowDown, an underline and the free word field.
         */
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: OriginItem) {
            adder.add(Header(conditions))
            adder.add(Underline())
            adder.add(OtherSection("こだわり条件", R.drawable.ic_active_menu_icon_salon_bookmark))
            // Each group is filled only while it is empty, so expanding again reuses the existing
            // items and does not add duplicates.
            if (menuToggleItems.isEmpty()) menuToggleItems.addAll(originItem.v.menuCategories.map {
                MenuToggleItem(it, conditions, FirebaseManager.Event.PractitionerSearchConditionsMenu)
            })
            adder.add(menuToggleItems)
            if (experienceToggleItems.isEmpty())
                // Experience items are loaded through set rather than built by mapping as the
                // other groups are.
                experienceToggleItems.set(
                    originItem.v.experiences,
                    conditions,
                    FirebaseManager.Event.PractitionerSearchConditionsExperience
                )
            adder.add(experienceToggleItems)
            if (certificationToggleItems.isEmpty())
                certificationToggleItems.addAll(originItem.v.certifications.map {
                    CertificationItem(it, conditions, FirebaseManager.Event.PractitionerSearchConditionsCertification)
                })
            adder.add(certificationToggleItems)
            if (specialtyToggleItems.isEmpty())
                specialtyToggleItems.addAll(originItem.v.specialties.map {
                    SpecialtyItem(it, conditions, FirebaseManager.Event.PractitionerSearchConditionsSpecialty)
                })
            adder.add(specialtyToggleItems)
            // narrowDown is the same instance that onRegisterChildObserver registers.
            adder.add(narrowDown)
            adder.add(Underline())
            adder.add(freeWord)
        }
    }
}
