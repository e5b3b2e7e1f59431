/*
 * Carries a label to display and a path naming the target list.
 */
package jp.pelvofen.kotlin.view.binder

class ArticleListButton(
    val message: String,
    val path: String
)
