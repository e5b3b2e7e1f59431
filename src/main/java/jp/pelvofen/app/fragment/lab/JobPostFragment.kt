/*
 * Shows job-post salons as a recycler list built from two model layers. Origin holds one item
 * carrying the login user from PelvofenSession. ExModel expands that item into display rows: an
 * area-conditions row, an optional scout-mail prompt, a section header, the timeline's salons and
 * a paging footer. Loading goes firstLoading, then Origin.reload, which publishes the user and
 * lets ExModel rebuild its rows. Editing conditions in PrefectureEditDialog writes them into the
 * timeline and prefs, then refreshes the list.
 */
package jp.pelvofen.app.fragment.lab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ApiServicesAccountAccountInfoRecord
import jp.pelvofen.app.model.DividerDisabledSection
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.ReloadOnlyOnceForListModel
import jp.pelvofen.app.model.common.ReloadState
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineState
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons
import jp.pelvofen.app.model.salon.timeline.JobPostTimeline
import jp.pelvofen.app.model.salon.timeline.SalonTimelineDictionary
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerDisabledSectionHolder
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.RetryUI
import jp.pelvofen.app.view.common.RetryUIHolder
import jp.pelvofen.app.view.salon.search.AreaHolder
import jp.pelvofen.app.view.salon.search.AreaItem
import jp.pelvofen.databinding.FragmentArticleChildListBinding

class JobPostFragment
	: AbstractLabFragment<FragmentArticleChildListBinding>() {

	// ----------------------------------------
	// Fields
	// ----------------------------------------

	private val exModel by lazy { ExModel(Origin()) }

	// ----------------------------------------
	// Classes
	// ----------------------------------------

	private inner class Origin: ListModel<OriginItem>() {

		/**
		 * The timeline is looked up in the SalonTimelineDictionary by the JobPostTimeline bundle
		 * key rather than built here, and the loader tracks its paging state.
		 */
		val timelineLoader: ReloadOnlyOnceForListModel<JobPostTimeline> =
			ReloadOnlyOnceForListModel<JobPostTimeline>(
				SalonTimelineDictionary.instance().get(JobPostTimeline.bundle()))

		init {
			// Observing the loader lets its changes reach this model, so ExModel can rebuild rows
			// as pages arrive.
			timelineLoader.registerObserver(this)
		}

		override fun removeAt(pos: Int): OriginItem {
			return super.removeAt(pos)
		}

		val timeline: JobPostTimeline
			get() = timelineLoader.model

		fun reload() {
			launch({
				PelvofenSession.getLoginUser()
			}, this@JobPostFragment) { data ->
				hideRefreshUI()
				// clear, add and notify run under one lock on this model. After each reload it
				// holds exactly one OriginItem; if the session returns nothing, the item carries a
				// null user.
				synchronized(this) {
					clear()
					add(OriginItem(data?.value))
					notifyUpdate()
				}
			}
		}

	}

	private inner class OriginItem(
		val loginUser: ApiServicesAccountAccountInfoRecord?
	): Observable()

	private inner class ExModel(val originModel: Origin)
		: ExpandedListModel<Any, OriginItem>(originModel, handlerToAudible),
		TimelineRestorable {

		override var restoreState: TimelineState?
			get() = originModel.timeline.restoreState
			set(restoreState) { originModel.timeline.restoreState = restoreState }

		override fun addExpandedItems(adder: ExpandedItemAdder<Any>, pos: Int, item: OriginItem) {
			hideEmptyStateView()
			// This cast assumes the job timeline's conditions are CommonConditionsToSalons and
			// throws otherwise.
			val conditions = originModel.timeline.conditions as CommonConditionsToSalons
			// The area row is always added first, so conditions stay editable even when the empty
			// state is shown.
			adder.add(AreaItem(conditions) {
				FirebaseManager.Event.TAP_LAB_JOB_EDIT_CONDITIONS.send()
				showPrefectureEditDialog()
			})
			// With no data, the area row is the only row, and returning here skips the prompt,
			// header, salons and footer.
			if (originModel.timeline.emptyData) {
				showEmptyStateView()
				return
			}
			val loginUser = item.loginUser
			// The prompt appears both when the user is unknown (null) and when the user has not
			// accepted scout mail.
			if (loginUser == null || !loginUser.acceptScoutMail) {
				adder.add(Divider(16))
				adder.add(AcceptScoutMailItem())
			}
			adder.add(Divider(16))
			adder.add(DividerDisabledSection("「求人情報」一覧"))
			for (salon in originModel.timeline) {
				adder.add(salon)
			}
			// A footer is added only while more pages remain. Still or Reloading shows a progress
			// row tied to the loader, Failure shows a retry row, and Success adds no row.
			if (!originModel.timeline.pageEnd) {
				when (originModel.timelineLoader.reloadState) {
					ReloadState.Still, ReloadState.Reloading
					-> adder.add(
						ProgressItem(
							originModel.timelineLoader, bgColor = R.color.dark))
					ReloadState.Success
					-> if (originModel.timeline.pagingEnabled) {
						// After a successful page, a pageable timeline puts the loader back to
						// Still so the next load can start.
						originModel.timelineLoader.setStill()
					}
					ReloadState.Failure
					-> adder.add(RetryUI(loader = originModel.timelineLoader))
				}
			}
		}

		/**
		 * The order matters: drop the expanded rows, empty the timeline, reset the loader, and
		 * only then start loading again from the user fetch.
		 */
		fun refresh() {
			clear()
			originModel.timeline.clear()
			originModel.timelineLoader.setStill()
			firstLoading()
		}

	}

	// ----------------------------------------
	// Override Accessors
	// ----------------------------------------

	override val emptyStateArguments: Bundle get() =
		Bundle().apply {
			putInt("empty_state_icon", R.drawable.ic_jobs)
			putString("empty_state_message",
					  "該当する求人情報が見つかりませんでした" +
						  " 検索条件を変更すると求人情報が見つかることがあります")
			putString("empty_state_action", "検索条件を変更する")
		}

	// The page-view name embeds the current conditions in URI form. Automatic logging is turned
	// off.
	override val pv get() = PV("id.nail-salon.search.list?${exModel.originModel.timeline.conditions.toUriFormat(true, true)}")
		.apply { disableAutoLogging() }

	override val refreshLayout: SwipeRefreshLayout get() =
		binding.swipeRefreshMain

	override val recyclerView: RecyclerView get() =
		binding.mainList

	// ----------------------------------------
	// Override Methods
	// ----------------------------------------

	override fun reload() {
		// The display event is sent on every reload, before the base reload runs.
		FirebaseManager.Event.DISPLAY_LAB_JOB.send()
		super.reload()
	}

	override fun refreshList() {
		exModel.refresh()
	}

	override fun firstLoading() {
		super.firstLoading()
		// The base first-load runs before the user fetch that fills Origin.
		exModel.originModel.reload()
	}

	override fun createAdapter(): AbstractRecyclerAdapter =
		AbstractRecyclerAdapter(holderGenerator, exModel)

	override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
		manager.register(Divider::class.java, DividerHolder)
		manager.register(DividerDisabledSection::class.java, DividerDisabledSectionHolder)
		manager.register(ProgressItem::class.java, ProgressItemHolder)
		manager.register(RetryUI::class.java, RetryUIHolder)
		manager.register(AreaItem::class.java, AreaHolder)
		manager.register(AcceptScoutMailItem::class.java, AcceptScoutMailHolder)
		manager.register(Salon::class.java, JobHolder)
	}

	override fun generateViewBinding(inflater: LayoutInflater): FragmentArticleChildListBinding {
		// The binding is inflated without a parent, and the empty-state view is set up from
		// emptyStateArguments.
		val binding = FragmentArticleChildListBinding.inflate(inflater, null, false)
		binding.includeEmptyState.let { includeEmptyState ->
			initEmptyStateView(includeEmptyState, emptyStateArguments)
		}

		return binding
	}

	override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
		super.onAfterCreateView(itemView, savedInstanceState)
		setOnClickEmptyStateAction {
			showPrefectureEditDialog()
		}
	}

	// ----------------------------------------
	// Listeners
	// ----------------------------------------

	private fun showPrefectureEditDialog() {
		// The dialog gets clone() of the conditions. The timeline's own conditions are only
		// changed through set() in onSearch, which also stores their URI form in prefs before
		// refreshing.
		PrefectureEditDialog.show(
			exModel.originModel.timeline.conditions.clone(), this)
			.onSearch = { conditions ->
				exModel.originModel.timeline.conditions.set(conditions as CommonConditionsToSalons)
				prefs.labJobAreaQuery = conditions.toUriFormat()
				onRefresh()
			}
	}

}
