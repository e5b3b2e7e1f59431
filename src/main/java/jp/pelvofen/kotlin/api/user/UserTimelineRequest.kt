/*
 * Runs a user timeline request whose path and extra parameters both come from the model's
 * apiConfig, adds the scrolling key when non-empty, and loads the reply into that same model.
 */
package jp.pelvofen.kotlin.api.user

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.profile.AbstractUserTimelineModel

import org.json.JSONObject

class UserTimelineRequest(val model: AbstractUserTimelineModel) : ResponseIsJsonObject<AbstractUserTimelineModel>(model.apiConfig.path) {

    init {
        // Only a non-empty params set is passed to putParams.
        if (model.apiConfig.params.isNotEmpty()) {
            putParams(model.apiConfig.params)
        }
        model.scrollingKey.takeIf { it.isNotEmpty() }?.let {
            putParam("scrolling_key", it)
        }
    }

    override fun onResponse(ob: JSONObject): AbstractUserTimelineModel {
        return model.loadFrom(ob)
    }
}
