/*
 * Model for the cancel policy row: the rules to list and the agreement checkbox input.
 */
package jp.pelvofen.app.view.salon.reservation

import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseCancelPolicyRuleRecord
import jp.pelvofen.app.model.verification.InputVerification

class CancelPolicyItem(
    val value: List<ServicesSalonsRecordBaseCancelPolicyRuleRecord>,
    val cancelPolicy: InputVerification<Boolean>
)
