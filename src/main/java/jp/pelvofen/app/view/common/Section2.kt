/*
 * Model for a section header with a title and an optional button action.
 */
package jp.pelvofen.app.view.common

import jp.pelvofen.app.model.ButtonAction

class Section2(
        val title: String,
        val buttonAction: ButtonAction? = null
)
