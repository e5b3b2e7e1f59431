/*
 * Tracks which user ids are hidden from the design timeline and changes one after the user
 * confirms. toggle needs a login, then shows a confirmation dialog whose texts depend on masked.
 * Only the positive button sends the filter request, and a success updates the set and notifies
 * listeners.
 */
package jp.pelvofen.kotlin.model.session

import jp.pelvofen.kotlin.api.design.ToggleDesignTimelineFilterRequest
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.fragment.dialog.DialogParent
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.ToggleableSet
import jp.pelvofen.kotlin.util.AppUtils
import org.json.JSONArray

class DesignTimelineMaskedUserIds private constructor(val session: PelvofenSession): ToggleableSet<Long>() {

    /**
     * masked is the wanted state given by the caller. It is not derived from the current set.
     */
    fun toggle(userId: Long,
               masked: Boolean,
               parent: DialogParent,
               callback: ResultCallback<Long>) {

        if (AppUtils.requestLogin(parent)) {
            // This returns without calling the callback, so the login request is the only effect.
            return
        }

        ConfirmationDialog.show(
                title = if (masked) "このユーザーをタイムラインで非表示にします" else "このユーザーをタイムラインに表示します",
                message = if (masked) "タイムラインとデザイン検索結果で非表示になります。相手には通知されません。" else "タイムラインとデザイン検索結果に表示されるようになります。",
                cancelButton = "キャンセル",
                submitButton = "OK",
                parent = parent
        ).setPositiveCallback {
            start(userId) { finish ->
                ToggleDesignTimelineFilterRequest(userId, masked)
                        .success {
                            // The set takes the requested masked value, since no state is read
                            // from the success result.
                            if (masked) {
                                add(userId)
                            } else {
                                remove(userId)
                            }
                            callback.notifySuccess(userId)
                            notifyUpdate()
                        }
                        .failure { callback.notifyFailure() }
                        .finish(finish)
                        .execute()
            }
        }
    }

    /**
     * optLong yields 0 for a missing or non-numeric entry.
     */
    override fun parser(array: JSONArray, index: Int): Long = array.optLong(index)

    companion object {

        private var instance: DesignTimelineMaskedUserIds? = null

        fun instance(session: PelvofenSession): DesignTimelineMaskedUserIds {
            if (instance == null) {
                instance = DesignTimelineMaskedUserIds(session)
            }
            return instance!!
        }
    }
}
