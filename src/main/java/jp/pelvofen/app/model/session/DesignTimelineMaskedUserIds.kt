/*
 * Tracks which user ids the session hides from the design timeline, held in a shared singleton. A
 * toggle first asks for login if needed and then shows a confirmation dialog. Only after the
 * positive button does it send the mask request and update the set.
 */
package jp.pelvofen.app.model.session

import jp.pelvofen.app.api.generated.UserToggleTimelineFilter
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.ToggleableSet
import jp.pelvofen.app.util.AppUtils

import org.json.JSONArray

class DesignTimelineMaskedUserIds private constructor(val session: PelvofenSession) : ToggleableSet<Int>() {

    companion object {
        fun instance(session: PelvofenSession) = instance ?: DesignTimelineMaskedUserIds(session).apply { instance = this }

        private var instance: DesignTimelineMaskedUserIds? = null
    }

    override fun parser(array: JSONArray, index: Int) = array.optInt(index)

    fun toggle(userId: Int, masked: Boolean, parent: DialogParent, callback: ResultCallback<Int>) {
        // When login has to be requested, this returns without calling the callback at all.
        if (AppUtils.requestLogin(parent)) return
        // The dialog text follows masked. Hiding warns that the user disappears from the timeline
        // and design search results without being notified. Showing says the user will appear
        // there again.
        ConfirmationDialog.show(
                title = if (masked) "このユーザーをタイムラインで非表示にします" else "このユーザーをタイムラインに表示します",
                message = if (masked) "タイムラインとデザイン検索結果で非表示になります。相手には通知されません。"
                        else "タイムラインとデザイン検索結果に表示されるようになります。",
                positiveText = "OK",
                negativeText = "キャンセル",
                parent = parent
        ).setPositiveCallback {
            userId.let { id ->
                start(id) { finishCallback ->
                    UserToggleTimelineFilter.api.call(UserToggleTimelineFilter.Request(id, masked)).success {
                        // Here the caller's masked value, not a server reply, decides membership,
                        // so a successful request with masked true adds the id.
                        if (masked) {
                            add(id)
                        } else {
                            remove(id)
                        }
                        callback.notifySuccess(id)
                        notifyUpdate()
                    }.error {
                        callback.notifyFailure(it)
                    }.finished(finishCallback)
                }
            }
        }
    }
}
