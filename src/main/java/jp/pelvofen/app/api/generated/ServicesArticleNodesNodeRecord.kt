/*
 * Serializable recursive tree node: each node carries a kind, string key-value data, an integer
 * list, and nested child nodes of the same type.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesArticleNodesNodeRecord(
    val kind: CoreArticlesNodesKind,
    val children: List<ServicesArticleNodesNodeRecord>,
    val data: Map<String, String>,
    val lines: List<Int>
)
