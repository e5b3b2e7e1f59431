/*
 * Requests S3 image data for one node id, sent as a single-element "ids" array with error display
 * turned off. It then loads the reply into that same S3ImageNode.
 */
package jp.pelvofen.kotlin.api.article

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.artilcles.node.S3ImageNode
import org.json.JSONObject

class GetS3ImageRequest(val model: S3ImageNode) : ResponseIsJsonObject<S3ImageNode>("article/data/s3image") {
    init {
        putArrayParams(mutableListOf(model.id), "ids") { it }
        errorDisplayEnabled = false
    }

    override fun onResponse(ob: JSONObject): S3ImageNode {
        return model.loadFromS3Image(ob)
    }
}
