/*
 * Fetches a user timeline using the path and parameters from the model's apiConfig and adds the
 * model's scrolling key. The JSON object reply is loaded back into the same model, which is
 * returned.
 */
package jp.pelvofen.app.api.user

import jp.pelvofen.app.api.ResponseIsJsonObject
import jp.pelvofen.app.model.profile.AbstractUserTimelineModel
import org.json.JSONObject

///////////////////////////////////////////////////////////////////////////////////////////////////
//
// ユーザータイムライン情報リクエスト
//
///////////////////////////////////////////////////////////////////////////////////////////////////
class UserTimelineRequest(val model: AbstractUserTimelineModel)
    : ResponseIsJsonObject<AbstractUserTimelineModel>(model.apiConfig.path) {
    init {

        (model.apiConfig.params).takeIf { it.isNotEmpty() }?.let { putParams(it) }

        putScrollingParam(model.scrollingKey)
    }

    override fun onResponse(ob: JSONObject): AbstractUserTimelineModel {
        return model.loadFrom(ob)
    }
}
