/*
 * Holds a tappable row's title, optional background color resource and click action.
 */
package jp.pelvofen.app.view.common

class LinkButton(val title: String, val backgroundColorId: Int? = null, val onClick: () -> Unit)
