/*
 * A BlockNode tagged with the Paragraph kind and no behaviour of its own.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.model.artilcles.Theme

class ParagraphNode(theme: Theme) : BlockNode(Node.Kind.Paragraph, theme) {
}
