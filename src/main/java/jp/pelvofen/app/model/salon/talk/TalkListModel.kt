/*
 * A paged list of the user's talks, either all of them or only the muted ones, keyed by talk id.
 * Instances are made through all() or muted(). onPaging calls SalonTalkListTalks with a mute
 * filter and the current scrolling key, merges the page through loadFrom, and reports this model
 * as the result.
 */
package jp.pelvofen.app.model.salon.talk

import jp.pelvofen.app.api.generated.SalonTalkListTalks
import jp.pelvofen.app.api.generated.ServicesTalksFor_userTalkRecordForUser
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.common.Wrap
import kotlin.jvm.JvmStatic

class TalkListModel private constructor(val kind: Kind) : TimelineModel<Wrap<ServicesTalksFor_userTalkRecordForUser>>(), RequestCancelable by RequestCancelEntity() {

    companion object {
        @JvmStatic
        @JvmName("all")
        fun all(): TalkListModel {
            return TalkListModel(Kind.All)
        }

        @JvmStatic
        @JvmName("muted")
        fun muted(): TalkListModel {
            return TalkListModel(Kind.Muted)
        }
    }

    enum class Kind {
        All,
        Muted
    }

    override fun getElementId(element: Wrap<ServicesTalksFor_userTalkRecordForUser>): Number {
        return element.value.id
    }

    override fun <Model : PagingListModel<Wrap<ServicesTalksFor_userTalkRecordForUser>>> onPaging(
        callback: ResultCallback<Model>
    ) {
        SalonTalkListTalks.api.call(
            request = SalonTalkListTalks.Request(
                if (kind == Kind.Muted) true else null,
                scrollingKey.toIntOrNull()
            ),
            cancelable = this
        ).success {
            loadFrom(
                scrollingKey = it.data.scrollingKey,
                items = it.data.items.map { item -> Wrap(item) }
            )
            // This is an unchecked cast of this model to the Model type that the caller asked for.
            callback.notifySuccess(this as Model)
        }.error {
            callback.notifyFailure(it)
        }
    }
}
