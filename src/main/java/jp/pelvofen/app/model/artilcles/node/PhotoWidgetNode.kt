/*
 * A PhotoNode subtype built from a theme, adding no behaviour.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord

class PhotoWidgetNode(theme: ServicesArticleThemeArticleThemeRecord) : PhotoNode(theme) {
}
