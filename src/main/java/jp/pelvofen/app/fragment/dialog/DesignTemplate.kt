/*
 * Observable value for one saved upload template: id, title, dates and parameter string.
 */
package jp.pelvofen.app.fragment.dialog

import jp.pelvofen.app.model.common.Observable

class DesignTemplate(val id: Int, val title: String, val createDate: String, val updateDate: String, val params: String) : Observable()
