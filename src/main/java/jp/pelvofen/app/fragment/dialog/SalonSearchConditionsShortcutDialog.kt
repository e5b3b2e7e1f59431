/*
 * A full-screen dialog that edits one category of salon or practitioner search conditions through
 * a list of toggles. The show method puts the category type and the conditions into the arguments,
 * and lazy properties read them back. Creation first picks an analytics event from the parent
 * fragment and the type, and closes the dialog if there is none. Otherwise it loads the search
 * condition master, builds toggle items bound to the shared conditions object, and redraws the
 * holder whenever the model notifies. Search passes those conditions to onResearchCallback, and
 * clear empties the active category.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import jp.pelvofen.app.fragment.salon.search.PractitionerSearchResultFragment
import jp.pelvofen.app.fragment.salon.search.SalonSearchResultFragment
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.ToggleItems
import jp.pelvofen.app.model.common.ToggleItemsHolder
import jp.pelvofen.app.model.salon.practitioner.PractitionerSearchConditions
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.model.salon.search.master.SearchConditionMaster
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.view.salon.search.CertificationItem
import jp.pelvofen.app.view.salon.search.CertificationToggleItems
import jp.pelvofen.app.view.salon.search.ExperienceToggleItems
import jp.pelvofen.app.view.salon.search.FeatureToggleItem
import jp.pelvofen.app.view.salon.search.FeatureToggleItems
import jp.pelvofen.app.view.salon.search.GelToggleItem
import jp.pelvofen.app.view.salon.search.GelToggleItems
import jp.pelvofen.app.view.salon.search.MenuToggleItem
import jp.pelvofen.app.view.salon.search.MenuToggleItems
import jp.pelvofen.app.view.salon.search.ShortcutItem
import jp.pelvofen.app.view.salon.search.SpecialtyItem
import jp.pelvofen.app.view.salon.search.SpecialtyToggleItems
import jp.pelvofen.app.api.generated.ServicesSalonsSearchMasterSearchConditionMasterRecord
import jp.pelvofen.databinding.DialogSalonSearchConditionsShortcutBinding

/**
 * 検索条件をショートカットで変更するダイアログ
 */
class SalonSearchConditionsShortcutDialog : NBDialog<DialogSalonSearchConditionsShortcutBinding>() {

	/**
	 * 検索ボタンを押したときの処理をDelegate
	 */
	var onResearchCallback: ((CommonConditionsToSalons) -> Unit) = { }

	/**
	 * The cast fails if the arguments carry no type.
	 */
	private val type : ShortcutItem.Type by lazy {
		safeArguments.getSerializable(EXTRA_TYPE) as ShortcutItem.Type
	}

	/**
	 * The conditions are rebuilt through the constructor of their concrete subtype, and any other
	 * subtype throws AssertionError. Because the property is lazy, the toggle items, the clear
	 * button and the search callback all work on this one instance.
	 */
	private val conditions: CommonConditionsToSalons by lazy {
		when (val data = safeArguments.getSerializable(EXTRA_CONDITIONS) as CommonConditionsToSalons) {
			is SalonSearchConditions -> SalonSearchConditions(data)
			is PractitionerSearchConditions -> PractitionerSearchConditions(data)
			else -> throw AssertionError("illegal operation.")
		}
	}

	/**
	 * Both are assigned only inside the master-data success callback, so they stay uninitialized
	 * until the data arrives.
	 */
	private lateinit var holder: ToggleItemsHolder<SalonSearchConditionsShortcutDialog>
	private lateinit var model: ToggleItems<*>

	override val fullScreenEnabled: Boolean = true

	override val animationEnabled: Boolean = true

	override val isCancelOnTouch: Boolean = true

	override fun generateViewBinding(inflater: LayoutInflater): DialogSalonSearchConditionsShortcutBinding {
		return DialogSalonSearchConditionsShortcutBinding.inflate(inflater, null, false)
	}

	/**
	 * The event depends on both the parent fragment and the type. For example, Gel under a
	 * practitioner parent gives null, and so does Certification under a salon parent. A null
	 * result makes onAfterCreateView dismiss the dialog.
	 */
	private fun getFbEvent(): FirebaseManager.Event? {
		return if (parentFragment is SalonSearchResultFragment) {
			when (type) {
				ShortcutItem.Type.Menu -> FirebaseManager.Event.ActionTapSalonSearchTagMenu
				ShortcutItem.Type.Gel -> FirebaseManager.Event.ActionTapSalonSearchTagGel
				ShortcutItem.Type.Feature -> FirebaseManager.Event.ActionTapSalonSearchTagFeature
				ShortcutItem.Type.Experience -> FirebaseManager.Event.ActionTapSalonSearchTagExperience
				ShortcutItem.Type.Specialty -> FirebaseManager.Event.ActionTapSalonSearchTagSpecialty
				else -> null
			}
		} else if (parentFragment is PractitionerSearchResultFragment) {
			when (type) {
				ShortcutItem.Type.Menu -> FirebaseManager.Event.PractitionerSearchShortcutMenu
				ShortcutItem.Type.Experience -> FirebaseManager.Event.PractitionerSearchShortcutExperience
				ShortcutItem.Type.Specialty -> FirebaseManager.Event.PractitionerSearchShortcutSpecialty
				ShortcutItem.Type.Certification -> FirebaseManager.Event.PractitionerSearchShortcutCertification
				else -> null
			}
		} else {
			null
		}
	}

	override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
		super.onAfterCreateView(itemView, savedInstanceState)

		binding.toolBar.setNavigationOnClickListener { dismiss() }

		binding.btnSearch.setOnClickListener {
			// Taps made before the master data has arrived are ignored.
			if (::model.isInitialized && ::holder.isInitialized) {
				// The callback receives the same object the toggles have been editing, not a fresh
				// one.
				onResearchCallback(conditions)
				dismiss()
			}
		}

		binding.btnClear.setOnClickListener {
			if (::model.isInitialized && ::holder.isInitialized) {
				// Only the list for the current type is cleared. For example, with Gel the gels
				// list is emptied and the menu, feature and other lists stay as they were.
				when (type) {
					ShortcutItem.Type.Menu -> conditions.menuCategories.clear()
					ShortcutItem.Type.Gel -> conditions.gels.clear()
					ShortcutItem.Type.Feature -> conditions.features.clear()
					ShortcutItem.Type.Experience -> conditions.experiences.clear()
					ShortcutItem.Type.Specialty -> conditions.specialties.clear()
					ShortcutItem.Type.Certification -> conditions.certifications.clear()
					else -> {
					}
				}

				// The list is changed directly, bypassing the model, so the holder is redrawn
				// explicitly.
				this.holder.notifyItemChanged(this.model)
			}
		}

		binding.layoutParent.setOnClickListener {
			dismiss()
		}

		// This registration is undone in the callback's finish method.
		register(SearchConditionMaster.instance())

		val fbEvent = getFbEvent()
		// A type this parent has no event for gets no dialog at all.
		if (fbEvent == null) {
			dismiss()
		}
		else {
			SearchConditionMaster.instance().get(object : ResultCallback<ServicesSalonsSearchMasterSearchConditionMasterRecord>(this@SalonSearchConditionsShortcutDialog) {
				override fun success(response: ServicesSalonsSearchMasterSearchConditionMasterRecord) {
					// This removes any holder view left from an earlier success call before a new
					// one is added.
					binding.layoutContainer.removeAllViews()

					holder = ToggleItemsHolder<SalonSearchConditionsShortcutDialog>(null, layoutInflater).also { itemHolder ->
						itemHolder.setParentTraceable {
							return@setParentTraceable this@SalonSearchConditionsShortcutDialog
						}
					}
					binding.layoutContainer.addView(holder.itemView)

					// Every item receives the shared conditions and the event, so toggling writes
					// straight into the conditions. Experience fills its items through set instead
					// of mapping them one by one.
					model = when (type) {
						ShortcutItem.Type.Menu -> MenuToggleItems().also { items ->
							items.addAll(response.menuCategories.map {
								MenuToggleItem(it, conditions, fbEvent)
							})
						}
						ShortcutItem.Type.Gel -> GelToggleItems().also { items ->
							items.addAll(response.gels.map {
								GelToggleItem(it, conditions, fbEvent)
							})
						}
						ShortcutItem.Type.Feature -> FeatureToggleItems().also { items ->
							items.addAll(response.features.map {
								FeatureToggleItem(it, conditions, fbEvent)
							})
						}
						ShortcutItem.Type.Experience -> ExperienceToggleItems().also { items ->
							items.set(response.experiences, conditions, fbEvent)
						}
						ShortcutItem.Type.Certification -> CertificationToggleItems().also { items ->
							items.addAll(response.certifications.map {
								CertificationItem(it, conditions, fbEvent)
							})
						}
						ShortcutItem.Type.Specialty -> SpecialtyToggleItems().also { items ->
							items.addAll(response.specialties.map {
								SpecialtyItem(it, conditions, fbEvent)
							})
						}
						else -> throw AssertionError("illegal operation.")
					}

					// This keeps the holder in sync with later model changes, and the next line
					// draws the first state.
					model.registerObserver(AbstractObserver(this@SalonSearchConditionsShortcutDialog) {
						holder.notifyItemChanged(model)
					})
					holder.notifyItemChanged(model)
				}

				// This runs with the success callback and pairs with the register call above.
				override fun finish() {
					unregister(SearchConditionMaster.instance())
				}
			})
		}
	}

	companion object {
		private const val EXTRA_TYPE = "conditions_kind"
		private const val EXTRA_CONDITIONS = "conditions"

		@JvmStatic
		fun show(type: ShortcutItem.Type, conditions: CommonConditionsToSalons, parent: DialogParent): SalonSearchConditionsShortcutDialog {
			return SalonSearchConditionsShortcutDialog().also {
				it.arguments = Bundle().also { bundle ->
					bundle.putSerializable(EXTRA_TYPE, type)
					bundle.putSerializable(EXTRA_CONDITIONS, conditions)
				}
				show(it, parent)
			}
		}
	}
}
