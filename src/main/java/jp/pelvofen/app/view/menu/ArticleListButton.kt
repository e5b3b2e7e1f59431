/*
 * Pairs a display message with the path string that ArticleListButtonHolder checks when the row is
 * tapped.
 */
package jp.pelvofen.app.view.menu

class ArticleListButton constructor(val message: String, val path: String) {

}
