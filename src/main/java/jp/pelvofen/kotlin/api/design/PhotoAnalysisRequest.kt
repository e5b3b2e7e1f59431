/*
 * Requests analysis for the model's photo id, fills the same DesignAnalysisModel from the reply
 * and returns what loadFrom returns.
 */
package jp.pelvofen.kotlin.api.design

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.photo.DesignAnalysisModel

import org.json.JSONObject

class PhotoAnalysisRequest(val model: DesignAnalysisModel) : ResponseIsJsonObject<DesignAnalysisModel>("photo/analysis") {
    init {
        putParam("id", model.photoId)
    }

    override fun onResponse(ob: JSONObject): DesignAnalysisModel? {
        return model.loadFrom(ob)
    }
}
