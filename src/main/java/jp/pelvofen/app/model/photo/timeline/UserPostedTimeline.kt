/*
 * Runs a design search limited to posts by a fixed set of users. The companion's bundle stores the
 * user ids along with search conditions sorted by latest. Each paging call writes the ids back
 * into the shared conditions before the parent search runs, so changes to the conditions never
 * drop the user filter.
 */
package jp.pelvofen.app.model.photo.timeline

import android.os.Bundle
import android.text.TextUtils
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.util.OrderManager

class UserPostedTimeline(bundle: Bundle) : DesignSearchTimeline(bundle) {

	/**
	 * Throws if the bundle has no user id array.
	 */
	val userIds: List<Int> = bundle.getIntArray(EXTRA_USER_IDS)?.toList() ?: throw AssertionError("illegal operation.")

	/**
	 * User ids are left out because paging always sets them.
	 */
	fun isSearchCriteriaSet(): Boolean {
		return conditions.tags.isNotEmpty()
				|| !TextUtils.isEmpty(conditions.freeWord)
				|| !TextUtils.isEmpty(conditions.fromDate)
				|| !TextUtils.isEmpty(conditions.toDate)
				|| conditions.salonIds.isNotEmpty()
				|| conditions.isFollowed
				|| conditions.isLiked
				|| conditions.reservable
				|| conditions.hasVideo != null
	}

	fun resetConditions() {
		conditions.resetConditions()
		conditions.userIds.addAll(userIds.toList())
	}

	override fun <Model: PagingListModel<Photo>> onPaging(callback: ResultCallback<Model>) {
		// Clearing first keeps repeated paging from piling up duplicate ids.
		conditions.userIds.clear()
		conditions.userIds.addAll(userIds)
		super.onPaging(callback)
	}

	companion object {
		const val TIMELINE_ID = "user_posted_timeline"

		const val EXTRA_USER_IDS = "user_ids"

		fun id(userIds: List<Int>): String {
			// For example, users 3 and 7 give user_posted_timeline_3_7.
			return "${TIMELINE_ID}_${userIds.joinToString("_")}"
		}

		fun bundle(userIds: List<Int>, id: String = id(userIds)): Bundle {
			val conditions = PhotoSearchConditions(OrderManager.instance().designOrder(OrderManager.DesignOrder.Latest))
			conditions.userIds.addAll(userIds)

			val bundle = DesignSearchTimeline.bundle(conditions, id)

			bundle.putIntArray(EXTRA_USER_IDS, userIds.toIntArray())

			return bundle
		}
	}
}
