/*
 * Fetches an existing photo's editable data by its photoId, loads it into the same UploadProperty
 * with the user passed to loadFrom, and returns what loadFrom returns.
 */
package jp.pelvofen.kotlin.api.design

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.photo.upload.UploadProperty
import jp.pelvofen.kotlin.model.session.LoginUser

import org.json.JSONObject

class GetPhotoForEditRequest(val photoData: UploadProperty, val user: LoginUser.UserData) :
        ResponseIsJsonObject<UploadProperty>("photo/for_edit") {

    init {
        putParam("id", photoData.photoId)
    }

    override fun onResponse(ob: JSONObject): UploadProperty? {
        return photoData.loadFrom(ob, user)
    }
}
