/*
 * Holds one design upload template row read from the database as an Observable value.
 */
package jp.pelvofen.kotlin.fragment.dialog

import jp.pelvofen.kotlin.model.common.Observable

class DesignTemplate(val id: Int,
                     val title: String,
                     val createDate: String,
                     val updateDate: String,
                     val params: String) : Observable()
