/*
 * Wraps one search completion candidate record as an Observable, for use by CandidateItemHolder.
 */
package jp.pelvofen.app.fragment.dialog

import jp.pelvofen.app.api.generated.ServicesSalonsSearchCompletionCandidateRecord
import jp.pelvofen.app.model.common.Observable

class CandidateItem(
    val value : ServicesSalonsSearchCompletionCandidateRecord
) : Observable()
