/*
 * Turns one payment-method choice into a toggle that adds or removes it from the shared salon
 * search conditions. The choice is either a special payment tag or a master salon tag record. Its
 * integer key is the tag's label or the record's id, and its display name comes from
 * Intermediary.ForSalon.name. toggle changes conditions.paymentMethods, which contains then reads,
 * so any item sharing the same CommonConditionsToSalons sees the change.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.api.generated.Either
import jp.pelvofen.app.api.generated.ServicesSalonsSearchMasterSalonTagRecord
import jp.pelvofen.app.api.generated.ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag
import jp.pelvofen.app.model.common.ToggleItem
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.Intermediary

class PaymentMethodToggleItem(value: Either<ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag, ServicesSalonsSearchMasterSalonTagRecord>
                              , val conditions: CommonConditionsToSalons, val addEvent: FirebaseManager.Event)
    : ToggleItem<Either<ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag, ServicesSalonsSearchMasterSalonTagRecord>, Int>(value, labelOf(value), Intermediary.ForSalon.name(value)) {

    companion object {
        private fun labelOf(value: Either<ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag, ServicesSalonsSearchMasterSalonTagRecord>): Int {
            // The first side's label wins, then the second side's id. If neither side is set, an
            // AssertionError is thrown while the object is being built.
            return value.type1?.label ?: value.type2?.id ?: throw AssertionError("illegal operation.")
        }
    }

    override fun toggle() {
        // Locks on this instance so the contains check, the map edit and notifyUpdate run as one
        // step when the same item is toggled at once.
        synchronized(this) {
            if (contains()) {
                conditions.paymentMethods.remove(id)
            } else {
                when (val current = value) {
                    is Either.Type1 -> {
                        conditions.paymentMethods[current.value.label] = Intermediary.ForSalon.name(value)
                    }
                    is Either.Type2 -> {
                        conditions.paymentMethods[current.value.id] = Intermediary.ForSalon.name(value)
                    }
                    else -> throw AssertionError("illegal operation.")
                }
                // The analytics event is sent only when the method is added, never on removal.
                addEvent.send(id)
            }
            // Runs in both branches, so observers refresh after every toggle.
            notifyUpdate()
        }
    }

    override fun contains(): Boolean {
        // Selection depends only on the key being present; the stored name is ignored.
        return conditions.paymentMethods.containsKey(id)
    }
}
