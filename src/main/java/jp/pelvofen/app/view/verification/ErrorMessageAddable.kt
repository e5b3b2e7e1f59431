/*
 * Verification result receiver that can also attach its error message view below another view.
 */
package jp.pelvofen.app.view.verification

import android.view.View
import android.widget.RelativeLayout
import jp.pelvofen.app.model.verification.ThrowVerificationResult

interface ErrorMessageAddable : ThrowVerificationResult.Receivable {

    fun setErrorMessageView(rootView: RelativeLayout, below: View)
}
