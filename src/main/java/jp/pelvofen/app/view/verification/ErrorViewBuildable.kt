/*
 * Creates the holder that displays a validation error message string.
 */
package jp.pelvofen.app.view.verification

import android.view.LayoutInflater
import jp.pelvofen.app.view.common.NBHolder

interface ErrorViewBuildable {

    fun generateHolder(inflater: LayoutInflater): NBHolder<String, *, *>
}
