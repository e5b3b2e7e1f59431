/*
 * Pairs empty-state arguments with an optional click listener for its action.
 */
package jp.pelvofen.app.view.common

import android.os.Bundle
import android.view.View

class EmptyStateItem constructor(
    val args: Bundle,
    val onClickEmptyAction: View.OnClickListener? = null
)
