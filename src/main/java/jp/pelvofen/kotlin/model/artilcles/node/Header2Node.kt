/*
 * Header node of kind Header2 with no behavior beyond the header base.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.model.artilcles.Theme

class Header2Node(theme: Theme) : AbstractHeaderNode(theme, Kind.Header2)
