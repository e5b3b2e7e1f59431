package jp.pelvofen.kotlin.api.album

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.util.NBPrefs
import org.json.JSONObject

class FetchDefaultAlbum: ResponseIsJsonObject<FetchDefaultAlbum.Result>("photo/album/fetch_default") {

    init {
        putParam("owner_id", NBPrefs.instance().loggedUserId)
    }

    override fun onResponse(ob: JSONObject): Result {
        // The album is null only when a data key exists with a JSON null value. A reply without
        // data is parsed as an album from the whole object, so {"data": null} gives null.
        return Result(if (!ob.has("data") || !ob.isNull("data")) DesignAlbum.generate(ob) else null)
    }

    inner class Result(val album: DesignAlbum?)
}
