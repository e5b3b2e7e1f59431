/*
 * Carries a salon reservation screen's inputs (salon, optional caller, design menu, menu ids,
 * practitioner, photo id and URL, datetime) as one value that can travel in an Intent as a
 * Parcelable or a Serializable. The Parcel constructor and writeToParcel must handle the fields in
 * the same order and with matching types. CREATOR rebuilds instances through that constructor.
 */
package jp.pelvofen.app.activity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class SalonReservationActivityArguments(
    val salonId: Int,
    val caller: SalonReservationActivity.Caller? = null,
    val designMenuId: Int = 0,
    val menuIds: ArrayList<Int> = arrayListOf(),
    val practitionerId: Int = 0,
    val photoId: Int = 0,
    val photoUrl: String = "",
    val datetime: Long = 0L,
) : Parcelable, Serializable {

    /**
     * The cast of the list that was read to ArrayList<Int> is unchecked. A photo URL read back as
     * null becomes an empty string.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readSerializable() as? SalonReservationActivity.Caller,
        source.readInt(),
        source.readArrayList(Int::class.java.classLoader) as ArrayList<Int>,
        source.readInt(),
        source.readInt(),
        source.readString() ?: "",
        source.readLong(),
    )

    /** Parcel からの読み込みと同じ順序で書き込みます。 */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(salonId)
        dest.writeSerializable(caller)
        dest.writeInt(designMenuId)
        dest.writeList(menuIds.toList())
        dest.writeInt(practitionerId)
        dest.writeInt(photoId)
        dest.writeString(photoUrl)
        dest.writeLong(datetime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SalonReservationActivityArguments> {
        override fun createFromParcel(source: Parcel): SalonReservationActivityArguments {
            return SalonReservationActivityArguments(source)
        }

        override fun newArray(size: Int): Array<SalonReservationActivityArguments?> {
            return arrayOfNulls(size)
        }
    }
}
