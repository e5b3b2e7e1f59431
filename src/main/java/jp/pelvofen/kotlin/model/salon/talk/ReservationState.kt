/*
 * Holds the status object of a reservation. It resolves the numeric id to a Reservation.Kind
 * during parsing and chooses a display color for each kind.
 */
package jp.pelvofen.kotlin.model.salon.talk

import java.io.Serializable

import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.ViewUtil

import org.json.JSONObject

class ReservationState(
        val id: Int,
        val kind: Reservation.Kind,
        val value: Int,
        val name: String,
        val label: String
) : Serializable {

    /**
     * The four finished kinds share one color. The when covers every Kind, so adding a constant to
     * Kind needs a branch here.
     */
    fun getColor(): Int {
        val id = when (kind) {
            Reservation.Kind.Handling -> R.color.blue
            Reservation.Kind.Reserved -> R.color.primary_300
            Reservation.Kind.Canceled, Reservation.Kind.Visited, Reservation.Kind.Failed, Reservation.Kind.ForceCanceled -> R.color.secondary_500
        }
        return ViewUtil.getColor(id)
    }

    companion object : ItemFactory<ReservationState> {
        override fun generate(data: JSONObject): ReservationState {
            // The same id is stored and also used for the Kind lookup. A missing id comes back as
            // 0 from optInt, and lookup then throws AssertionError.
            val id = data.optInt("id")
            return ReservationState(
                    id,
                    Reservation.Kind.lookup(id),
                    data.optInt("value"),
                    data.optString("name"),
                    data.optString("label", "")
            )
        }
    }
}
