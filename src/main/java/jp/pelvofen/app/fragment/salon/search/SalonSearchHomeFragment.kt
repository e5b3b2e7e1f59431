/*
 * Runs the salon search home screen: it fetches salon or practitioner search conditions, saves
 * salon searches to history, and swaps in the matching result screen. Both replaceForSearch
 * overloads do their work inside the fetch callback, in the same order. They store the conditions
 * on the shared timeline model, optionally return to the top, and pop any result screen already
 * shown. Then they detach observers, clear the timelines, open the result fragment and send the
 * analytics event. The timeline models come from dictionary singletons keyed by a bundle, and the
 * result screen reads the design model back through this fragment.
 */
package jp.pelvofen.app.fragment.salon.search

import android.os.Bundle
import android.view.LayoutInflater
import jp.pelvofen.app.fragment.common.AbstractHomeFragment
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.timeline.DesignSearchTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.salon.practitioner.PractitionerSearchConditions
import jp.pelvofen.app.model.salon.practitioner.timeline.PractitionerSearchTimeline
import jp.pelvofen.app.model.salon.practitioner.timeline.PractitionerTimelineDictionary
import jp.pelvofen.app.model.salon.search.NearbySalons
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.model.salon.timeline.SalonSearchResultTimeline
import jp.pelvofen.app.model.salon.timeline.SalonSearchTimeline
import jp.pelvofen.app.model.salon.timeline.SalonTimelineDictionary
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.NBDatabase
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.databinding.FragmentSalonSearchHomeBinding

/**
 * サロン検索のホーム
 * 検索条件から検索結果画面へ遷移する
 */
class SalonSearchHomeFragment : AbstractHomeFragment<FragmentSalonSearchHomeBinding>() {

    /**
     * Created on first use, so the context is only read once the fragment actually needs the
     * database.
     */
    private val db: NBDatabase by lazy { NBDatabase(safeContext) }

    /**
     * 近くのサロン(シングルトン)
     */
    val nearBySalons: NearbySalons by lazy { NearbySalons.instance() }

    override fun generateViewBinding(inflater: LayoutInflater): FragmentSalonSearchHomeBinding = FragmentSalonSearchHomeBinding.inflate(inflater)

    /**
     * Each read rebuilds the key bundle from fresh conditions with limit 30 and the fixed timeline
     * name, then looks it up again. replaceForSearch reads this several times and expects every
     * lookup to return the same model.
     */
    val salonTimelineModel: SalonSearchResultTimeline get() = (SalonTimelineDictionary.instance().get(SalonSearchTimeline.bundle(SalonSearchConditions().apply { limit = 30 }, "salon_search_timeline")) as SalonSearchResultTimeline)

    val practitionerTimelineModel: PractitionerSearchTimeline get() = (PractitionerTimelineDictionary.instance().get(PractitionerSearchTimeline.bundle(PractitionerSearchConditions())) as PractitionerSearchTimeline)

    /**
     * The design tab of the result screen reads this same getter through its parent, so it
     * displays the model that replaceForSearch resets and clears.
     */
    val designTimelineModel: DesignSearchTimeline get() = (DesignTimelineDictionary.instance().get(DesignSearchTimeline.bundle(PhotoSearchConditions(OrderManager.instance().designDefaultOrder(OrderManager.ListKind.DesignDefault)))) as DesignSearchTimeline)

    /**
     * 検索条件を履歴に保存する
     * エリア指定がある場合は選択中のエリアとしても保存する
     */
    fun addHistory(conditions: SalonSearchConditions) {
        // Only searches with an area overwrite the selected area, so a search without one leaves
        // the last chosen area in prefs.
        if (conditions.hasArea) {
            prefs.selectedAreaQuery = conditions.toUriFormat()
        }
        // The history row pairs a readable label with the URI form, which is the same string saved
        // as the area query above.
        db.use { salonHistoryHelper.add(conditions.displayForHistory(), conditions.toUriFormat()) }
    }

    /**
     * 検索条件を取得してから、タイムラインをクリアしてサロン検索結果を表示する
     */
    fun replaceForSearch(
        conditions: SalonSearchConditions,
        event: FirebaseManager.Event? = FirebaseManager.Event.SalonSearchResultFromTop,
        allClearEnabled: Boolean = false,
    ) {
        // Nothing below runs until the conditions finish fetching; if success is never called, no
        // history is saved and the screen does not change.
        conditions.fetch(this, object : AbstractCallback(this@SalonSearchHomeFragment) {
            override fun success() {
                // The shared salon model gets the new conditions before any timeline is cleared or
                // the result screen is opened.
                salonTimelineModel.conditions.set(conditions)
                addHistory(conditions)
                if (allClearEnabled) {
                    replaceTop()
                }
                // 既に検索結果が表示されていれば戻す
                if (notSavedFragmentStateManager.rollback(SalonSearchResultFragment::class.java.simpleName)) {
                    notSavedFragmentStateManager.popBackStack(true)
                }
                // 条件更新
                salonTimelineModel.unregisterAllObserver()
                // Observers left by the previous result screen are removed from both models before
                // clearing. The design conditions are reset so an earlier design filter does not
                // carry into the new salon search.
                designTimelineModel.unregisterAllObserver()
                salonTimelineModel.clear()
                designTimelineModel.conditions.resetConditions()
                designTimelineModel.clear()
                // おすすめサロンのキャッシュもクリアする
                SalonTimelineDictionary.instance().get("salon_recommended_timeline")?.clear()
                // The home fragment replaces through its notSavedFragmentStateManager, which keeps the result
                // screen out of saved state.
                replaceFragment(SalonSearchResultFragment::class.java, Bundle())
                // With the default event, a search started from the top is logged; passing null
                // skips logging.
                event?.send()
            }
        })

    }

    /**
     * プラクティショナー検索の場合
     */
    fun replaceForSearch(
        conditions: PractitionerSearchConditions,
        screenName: String = "ネイリストの特徴から探す",
        event: FirebaseManager.Event? = null,
        allClearEnabled: Boolean = false,
    ) {
        // Unlike the salon path, this one saves no search history and does not touch the selected
        // area.
        conditions.fetch(this, object : AbstractCallback(this@SalonSearchHomeFragment) {
            override fun success() {
                // Assigned directly rather than through set, so the model holds this same
                // conditions object.
                practitionerTimelineModel.conditions = conditions
                if (allClearEnabled) {
                    replaceTop()
                }
                // 既に検索結果が表示されていれば戻す
                if (notSavedFragmentStateManager.rollback(PractitionerSearchResultFragment::class.java.simpleName)) {
                    notSavedFragmentStateManager.popBackStack(true)
                }
                practitionerTimelineModel.unregisterAllObserver()
                practitionerTimelineModel.clear()
                // The screen name reaches the result fragment under the key screen_name; callers
                // that pass none get the default label.
                replaceFragment(PractitionerSearchResultFragment::class.java, Bundle().apply { putString("screen_name", screenName) })
                event?.send()
            }
        })

    }

}
