/*
 * Base for timelines of user records wrapped in Wrap, each identified by a string id that travels
 * between screens in a Bundle under EXTRA_ID. Elements are keyed by the wrapped record's numeric
 * id, and request cancellation is delegated to a separate RequestCancelEntity for each timeline.
 */
package jp.pelvofen.app.model.user.timeline

import android.os.Bundle

import jp.pelvofen.app.api.generated.ServicesUsersRecordUserRecord
import jp.pelvofen.app.model.common.CancelDelegate
import jp.pelvofen.app.model.common.RequestCancelCallback
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.common.Wrap

/**
 * ユーザー一覧データ
 */
abstract class UserTimeline(
    val id: String,
) : TimelineModel<Wrap<ServicesUsersRecordUserRecord>>(),
    RequestCancelable by RequestCancelEntity() {

    companion object {
        const val EXTRA_ID = "user_timeline_id"

        /**
         * Intent で渡す際の Bundle を生成する
         */
        fun bundle(id: String): Bundle {
            val args = Bundle()
            args.putString(EXTRA_ID, id)
            return args
        }
    }

    /**
     * Identity comes from the inner record's id, not from the Wrap object itself.
     */
    final override fun getElementId(element: Wrap<ServicesUsersRecordUserRecord>): Number {
        return element.value.id
    }

    override fun removeAt(index: Int): Wrap<ServicesUsersRecordUserRecord> {
        return super.removeAt(index)
    }
}
