/*
 * Shows the design photo tab of a salon search result and keeps it in step with the salon search.
 * Its timeline model is read from the home fragment two levels up, so the home fragment's
 * replaceForSearch clears the same model this tab displays. When the salon conditions change,
 * onResearch copies the new salon IDs into the design conditions and refreshes. A caller can also
 * set researchEnabled to make the next first load a refresh.
 */
package jp.pelvofen.app.fragment.salon.search

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.app.fragment.timeline.AbstractPhotoSearchTimelineFragment
import jp.pelvofen.app.model.common.BooleanModel
import jp.pelvofen.app.model.common.Researchable
import jp.pelvofen.app.model.photo.timeline.DesignSearchTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.photo.BasicDesignHolder
import jp.pelvofen.databinding.FragmentSalonSearchResultTimelineBinding

/**
 * サロン検索結果のデザイン一覧
 */
class SalonSearchResultTimelineForDesignFragment : AbstractPhotoSearchTimelineFragment<FragmentSalonSearchResultTimelineBinding>(), Researchable<SalonSearchConditions> {

    override val recyclerView: RecyclerView get() = binding.mainList
    override val refreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshMain

    override val emptyMessage: String = "該当するネイル写真が見つかりませんでした。\n検索条件を変更するとネイル写真が見つかることがあります。"
    override val emptyAction: String = "検索条件を変更する"

    override fun onClickEmptyAction() {
        (parentFragment as? SalonSearchResultFragment)?.showDesignConditionsDialog()
    }

    /**
     * The hard cast requires the parent to be a SalonSearchResultFragment, whereas
     * onClickEmptyAction simply does nothing for any other parent.
     */
    override val timelineModel: DesignSearchTimeline get() = (parent as SalonSearchResultFragment).parent.designTimelineModel

    override fun onPageSelected() {
        super.onPageSelected()
        manualLogging(false)
    }

    override fun firstLoading() {
        // A pending research request is consumed here. The flag is cleared before refreshing, so
        // only one first load refreshes and the default first load is skipped.
        if(researchEnabled.isTrue) {
            researchEnabled.setFalse()
            onRefresh()
        }else {
            super.firstLoading()
        }
    }

    /**
     * The page view name carries the current design conditions in URI form, so it changes once
     * onResearch replaces the salon IDs.
     */
    override val pv: PV get() = PV("id.nail-salon.search.design?${timelineModel.conditions.formatUri(true)}")

    override val timelineMode: BasicDesignHolder.Type get() = BasicDesignHolder.Type.SalonSearchResult

    /**
     * Two toolbar heights; for example, a 56 px toolbar gives a 112 px margin.
     */
    override val emptyBottomMargin: Int get() = ViewUtil.toolbarHeight * 2

    override val salonListSectionEnabled: Boolean get() = true

    override fun generateViewBinding(inflater: LayoutInflater): FragmentSalonSearchResultTimelineBinding {
        return FragmentSalonSearchResultTimelineBinding.inflate(inflater).apply { initEmptyStateView(includeEmptyState, emptyStateArguments) }
    }

    val researchEnabled: BooleanModel = BooleanModel()

    /**
     * サロンの検索条件が変わった時に、サロンIDを入れ替えて再読み込みする
     */
    override fun onResearch(newConditions: SalonSearchConditions) {
        // The shared design conditions are edited in place rather than replaced. For example, old
        // IDs [1, 2] with new IDs [3] leave exactly [3].
        val conditions = timelineModel.conditions
        // 検索条件を一度全消しして入れ直す
        conditions.salonIds.clear()
        conditions.salonIds.addAll(newConditions.salonIds)

        onRefresh()
    }

    override fun homeUp(): Boolean {
        // 中間生成されたModelをここで破棄する
        DesignTimelineDictionary.instance().remove(timelineModel.id)
        return super.homeUp()
    }

}
