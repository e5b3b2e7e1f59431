/*
 * Keeps a photo ranking list in step with a design timeline model looked up from a shared cache on
 * every access. Entries the parent list accepts are mirrored into the timeline, clear empties
 * both, and paging clears first so each page load starts empty. The saved restore position lives
 * in the timeline as a photo id.
 */
package jp.pelvofen.kotlin.model.ranking

import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.DesignRankingTimelineModel
import jp.pelvofen.kotlin.model.photo.DesignTimelineKind
import jp.pelvofen.kotlin.model.photo.DesignTimelineModel
import jp.pelvofen.kotlin.util.cache.DesignTimelineCache

class DesignRankingModel(conditions: RankingConditions)
  : RankingTimelineModel<DesignRanking>(RankingModel.Tab.Design, conditions, DesignRanking) {

  override fun getElementId(element: DesignRanking): Number? {
    return element.item?.id
  }

  val timelineModel: DesignRankingTimelineModel
    get() = DesignTimelineCache.instance()[DesignTimelineModel.bundle(DesignTimelineKind.Ranking)] as DesignRankingTimelineModel

  override fun isTimelineEmpty(): Boolean {
    return timelineModel.isEmpty()
  }

  override fun add(model: DesignRanking): Boolean {
    val added = super.add(model)
    // Mirror only accepted entries so the timeline never holds one this list rejected.
    if (added) {
      timelineModel.add(model)
    }
    return added
  }

  override fun <Model : PagingListModel<DesignRanking>> onPaging(callback: ResultCallback<Model>) {
    clear()
    super.onPaging(callback)
  }

  override fun clear() {
    timelineModel.clear()
    super.clear()
  }

  override fun resetRestorePosition() {
    super.resetRestorePosition()
    timelineModel.resetRestorePosition()
  }

  override fun putRestorePosition(modelId: Long) {
    timelineModel.putRestorePosition(modelId)
  }

  override fun getRestorePosition(): Int {
    val restoreId = timelineModel.getRestorePositionFromId()
    if (restoreId != null) {
      // The first entry whose photo id matches consumes the saved position; otherwise -1 is
      // returned.
      forEachIndexed { position, ranking ->
        if (ranking.item?.id == restoreId) {
          resetRestorePosition()
          return position
        }
      }
    }
    return -1
  }
}
