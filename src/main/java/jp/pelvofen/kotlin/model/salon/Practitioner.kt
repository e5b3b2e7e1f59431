/*
 * Represents a practitioner read from a JSON object, with their salon, linked user ids, optional
 * image and naming fee. The enabled and namingFeeDisplayable values are derived from the
 * out-of-offering flag and the fee.
 */
package jp.pelvofen.kotlin.model.salon

import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.util.Factory
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.JsonUtils
import org.json.JSONObject

class Practitioner(
  val id: Int,
  val name: String,
  val profile: String,
  val isOutOfOffering: Boolean,
  val image: NBImage?,
  val namingFee: Int,
  val salonId: Int,
  val userIds: Array<Long>
): Record() {

  /**
   * A fee of 500 with out_of_offering false makes namingFeeDisplayable true, while a fee of 0 or
   * an out-of-offering practitioner makes it false.
   */
  val enabled: Boolean get() = !isOutOfOffering
  //命名料金が表示可能か否か
  val namingFeeDisplayable: Boolean get() = namingFee > 0 && enabled

  companion object : ItemFactory<Practitioner> {
    override fun generate(ob: JSONObject): Practitioner {
      // Missing numeric keys read as 0, and missing strings read as empty.
      val id = ob.optInt("id")
      val name = ob.optString("name", "")
      val profile = ob.optString("profile", "")
      // A missing out_of_offering key reads as false, so the practitioner counts as enabled.
      val isOutOfOffering = ob.optBoolean("out_of_offering")
      val image = (NBImage.CREATOR as Factory<NBImage>).optLoadFrom(ob.optJSONObject("image"))
      val namingFee = ob.optInt("naming_fee")
      val salonId = ob.optInt("salon_id")
      val userIds: Array<Long> = JsonUtils.parseLongArray(ob.optJSONArray("user_ids"))

      return Practitioner(id, name, profile, isOutOfOffering, image, namingFee, salonId, userIds)
    }
  }

}
