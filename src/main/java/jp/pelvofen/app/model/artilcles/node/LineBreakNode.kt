/*
 * A `Node` of kind `LINEBREAK` that takes no theme and loads no data.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind

class LineBreakNode : Node(CoreArticlesNodesKind.LINEBREAK)
