/*
 * Requests one thanks record by its id from the salon/reservation/fetch_thanks endpoint and builds
 * a Thanks from the returned JSON object with Thanks.generate.
 */
package jp.pelvofen.app.api.salon.reservation

import jp.pelvofen.app.api.ResponseIsJsonObject
import jp.pelvofen.app.model.salon.reservation.Thanks
import org.json.JSONObject

class FetchThanks(thanks_id: Int) : ResponseIsJsonObject<Thanks>("salon/reservation/fetch_thanks") {
    init {
        putParam("id", thanks_id)
    }
    override fun onResponse(ob: JSONObject): Thanks {
        return Thanks.generate(ob)
    }
}
