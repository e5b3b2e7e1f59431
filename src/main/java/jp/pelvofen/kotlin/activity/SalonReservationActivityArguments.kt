/*
 * Carries the launch arguments for the salon reservation screen and can be passed as either
 * Parcelable or Serializable. Only salonId is required; the other fields default to 0, an empty
 * list or an empty string.
 */
package jp.pelvofen.kotlin.activity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class SalonReservationActivityArguments(
    val salonId: Int,
    val caller: SalonReservationActivity.Caller? = null,
    val designMenuId: Int = 0,
    val menuIds: ArrayList<Int> = arrayListOf(),
    val practitionerId: Int = 0,
    val photoId: Long = 0L,
    val photoUrl: String = "",
) : Parcelable, Serializable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one side alone
     * misreads every later field. A null caller stays null, and a null string becomes "".
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readSerializable() as? SalonReservationActivity.Caller,
        source.readInt(),
        source.readArrayList(Int::class.java.classLoader) as ArrayList<Int>,
        source.readInt(),
        source.readLong(),
        source.readString() ?: "",
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(salonId)
        dest.writeSerializable(caller)
        dest.writeInt(designMenuId)
        // Writes a copy of menuIds as a plain list, which the constructor reads back with
        // readArrayList.
        dest.writeList(menuIds.toList())
        dest.writeInt(practitionerId)
        dest.writeLong(photoId)
        dest.writeString(photoUrl)
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * The companion object is named CREATOR so that it is exposed as the static CREATOR field that
     * Parcelable unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<SalonReservationActivityArguments> {
        override fun createFromParcel(source: Parcel): SalonReservationActivityArguments {
            return SalonReservationActivityArguments(source)
        }

        override fun newArray(size: Int): Array<SalonReservationActivityArguments?> {
            return arrayOfNulls(size)
        }
    }
}
