/*
 * Lists the logged-in user's own released salons as a paging timeline instead of running a search.
 * onPaging fails at once for users who are not members. Otherwise it loads the session user in a
 * main-scope coroutine and keeps only released salons. It then fetches the calendar for their ids
 * and fills the list through loadFrom before it reports success.
 */
package jp.pelvofen.app.model.salon.timeline

import android.os.Bundle

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.NBPrefs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MySalonTimeline(
    arguments: Bundle
) : SalonTimeline(arguments.getString("salon_timeline_id") ?: throw AssertionError("illegal operation.")) {

    companion object {

        const val TIMELINE_ID = "my_salon_timeline"

    }

    override fun <Model : PagingListModel<Salon>> onPaging(callback: ResultCallback<Model>) {
        if (!NBPrefs.instance().userIsMember) {
            // ログインをしないと自分のサロンは見れない
            callback.notifyFailure(ResponseError.loginRequired())
            return
        }
        MainScope().launch {
            val loginUser = PelvofenSession.getLoginUser()
            // A missing login user gives an empty list, which takes the early success path below.
            val salons = loginUser?.salons?.filter { salon ->
                salon.state.released
            } ?: listOf()
            if (salons.isEmpty()) {
                // 所持サロンが無い場合は取得不要
                withContext(Dispatchers.Main) {
                    // Success is reported with the timeline unchanged, so no salons are loaded
                    // when none are released.
                    callback.notifySuccess(this@MySalonTimeline as Model)
                }
                return@launch
            }
            val result = fetchCalendar(salons.map { salon ->
                salon.id
            }.toSet())
            withContext(Dispatchers.Main) {
                // A calendar error stops this page, and the salons are not loaded into the list.
                result.error?.also {
                    callback.notifyFailure(it)
                } ?: run {
                    loadFrom(salons.map { salon ->
                        Salon(salon)
                    })
                    callback.notifySuccess(this@MySalonTimeline as Model)
                }
            }
        }
    }

}
