/*
 * NBSalon wraps one salon that may come from any of three API or model shapes and exposes a single
 * set of salon fields over them. Each public constructor takes its id from the given object, runs
 * the private id constructor to clear all three sources, and then stores only the object it was
 * given. The computed getters look through the sources in a fixed order, so readers don't need to
 * know which shape was supplied.
 */
package jp.pelvofen.app.model.salon

import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecordBooking
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecordBudgetRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.model.common.Observable

class NBSalon : Observable {

    /**
     * Copied from the source object at construction, so it stays available whichever shape is
     * held.
     */
    val id: Int

    var salonRecord: ServicesSalonsRecordSalonRecord?
        private set
    var simpleSalon: ServicesSalonsRecordBaseSimpleSalonRecord?
        private set
    var salon: Salon?
        private set

    /**
     * Uses salon.value.id, the id of the salon record inside the model.
     */
    constructor(salon: Salon) : this(salon.value.id) {
        this.salon = salon
    }

    constructor(salon: ServicesSalonsRecordSalonRecord) : this(salon.id) {
        this.salonRecord = salon
    }

    constructor(salon: ServicesSalonsRecordBaseSimpleSalonRecord) : this(salon.id) {
        this.simpleSalon = salon
    }

    /**
     * Every public constructor delegates here first, so the two sources it wasn't given stay null.
     */
    private constructor(id: Int) : super() {
        this.id = id
        this.salonRecord = null
        this.simpleSalon = null
        this.salon = null
    }

    // Prefers the full Salon model, then the salon record, then the simple record
    val name: String get() = this.salon?.value?.name ?: this.salonRecord?.name ?: this.simpleSalon?.name ?: throw AssertionError("illegal operation")

    /**
     * Like name, the getters for image, booking and headline throw AssertionError when none of the
     * sources yields a value.
     */
    val image: NBImage get() = this.salon?.value?.image ?: this.salonRecord?.image ?: this.simpleSalon?.image ?: throw AssertionError("illegal operation")

    val booking: ServicesSalonsRecordBaseSimpleSalonRecordBooking get() = this.salon?.value?.booking ?: this.salonRecord?.booking ?: this.simpleSalon?.booking ?: throw AssertionError("illegal operation")

    val headline: String get() = this.salon?.value?.headline ?: this.salonRecord?.headline ?: this.simpleSalon?.headline ?: throw AssertionError("illegal operation")

    /**
     * Unlike the other getters, this one returns null instead of throwing when no source has a
     * budget.
     */
    val budget: ServicesSalonsRecordBaseSimpleSalonRecordBudgetRecord? get() = this.salon?.value?.budget ?: this.salonRecord?.budget ?: this.simpleSalon?.budget
}
