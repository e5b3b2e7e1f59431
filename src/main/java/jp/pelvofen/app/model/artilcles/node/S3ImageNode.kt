/*
 * Represents an image node fetched by numeric id. load stores the id string from the node record,
 * and reload requests that id from the image API and stores the returned image. The image stays
 * uninitialized until a reload succeeds, and the link URL also serves as the anchor target.
 */
package jp.pelvofen.app.model.artilcles.node

import android.text.TextUtils
import jp.pelvofen.app.api.generated.ArticleDataS3image
import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesArticleNodesNodeRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.model.common.ReloadableWrapper

open class S3ImageNode(kind: CoreArticlesNodesKind = CoreArticlesNodesKind.S3IMAGE)
    : Node(kind), Reloadable, AnchorDelegate
{
    lateinit var image: NBImage
        private set

    var linkUrl: String? = null

    override val linkUrlStr: String
        get() = linkUrl ?: ""

    // Null and empty URLs both count as no link.
    val linkEnabled: Boolean get() = !TextUtils.isEmpty(linkUrl)

    var id: String = ""
        private set

    override fun load(node: ServicesArticleNodesNodeRecord) {
        // getValue throws if the record has no id key, so a malformed record fails here during
        // load.
        id = node.data.getValue("id")
    }

    private val loader by lazy { ReloadableWrapper(object : Reloadable {
        override fun reload(callback: AbstractCallback) {
            // The id is parsed with toInt here and again on success, so a non-numeric id throws at
            // reload time rather than at load.
            ArticleDataS3image.api.call(ArticleDataS3image.Request(setOf(id.toInt())), cancelable = this@S3ImageNode)
                    .success {
                        image = it.data.getValue(id.toInt())
                        callback.notifySuccess()
                    }
                    .error {
                        callback.notifyFailure()
                    }
        }
    }, this) }

    override fun reload(callback: AbstractCallback) {
        loader.reload(callback)
    }
}
