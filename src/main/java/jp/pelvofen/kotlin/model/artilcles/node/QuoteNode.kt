/*
 * A BlockNode tagged with the Quote kind and no behaviour of its own.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.model.artilcles.Theme

class QuoteNode(theme: Theme) : BlockNode(Node.Kind.Quote, theme) {
}
