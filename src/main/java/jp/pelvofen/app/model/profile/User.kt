/*
 * Models a user profile built from a JSON object through the companion factory. The factory reads
 * scalar fields, tags, the icon and photo lists with org.json calls. It decodes the salon and
 * practitioner lists from their raw JSON text with kotlinx serialization. After construction,
 * every field is read-only except followerCount, whose setter calls notifyUpdate so listeners of
 * the Record see the change. Availability depends only on the id.
 */
package jp.pelvofen.app.model.profile

import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecord
import jp.pelvofen.app.api.generated.ServicesUsersRecordSalonUserSalonsRecordPractitioner
import jp.pelvofen.app.model.common.Record
import jp.pelvofen.app.model.common.UnavailableDelegate
import jp.pelvofen.app.model.photo.SimplePhoto
import jp.pelvofen.app.util.ItemFactory
import jp.pelvofen.app.util.JsonUtils
import jp.pelvofen.app.util.mutableListOf
import jp.pelvofen.app.util.string
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import org.json.JSONObject

class User(
  id: Int,
  name: String,
  icon: NBImage,
  manicurist: Boolean,
  selfManicurist: Boolean,
  introduction: String,
  photoCount: Int,
  likeCount: Int,
  followingCount: Int,
  followerCount: Int,
  preferenceTags: Array<String>,
  salons: List<ServicesSalonsRecordBaseSimpleSalonRecord>,
  practitioners: List<ServicesUsersRecordSalonUserSalonsRecordPractitioner>,
  recentPhotos: List<SimplePhoto>,
  popularPhotos: List<SimplePhoto>
  ) : Record(), UnavailableDelegate {

  val id: Int
  val name: String
  val icon: NBImage
  val manicurist: Boolean
  val selfManicurist: Boolean
  val introduction: String
  val photoCount: Int
  val likeCount: Int
  val followingCount: Int
  /**
   * This is the only mutable field. The setter stores the value before calling notifyUpdate, so
   * observers reading followerCount see the new count.
   */
  var followerCount: Int = followerCount
    set(value) {
      field = value
      notifyUpdate()
    }
  val preferenceTags: Array<String>
  val salons: List<ServicesSalonsRecordBaseSimpleSalonRecord>
  val practitioners: List<ServicesUsersRecordSalonUserSalonsRecordPractitioner>

  val recentPhotos: List<SimplePhoto>
  val popularPhotos: List<SimplePhoto>

  init {
    this.id = id
    this.name = name
    this.icon = icon
    this.manicurist = manicurist
    this.selfManicurist = selfManicurist
    this.introduction = introduction
    this.photoCount = photoCount
    this.likeCount = likeCount
    this.followingCount = followingCount
    this.preferenceTags = preferenceTags
    this.salons = salons
    this.practitioners = practitioners
    this.recentPhotos = recentPhotos
    this.popularPhotos = popularPhotos
  }

  /**
   * Each tag gets a leading "#" and the tags are joined with spaces. For example, ["gel", "art"]
   * gives "#gel #art", and an empty array gives "".
   */
  val displayPreferenceTags: String
    get() = preferenceTags.joinToString(separator = " ") { "#$it" }

  /**
   * Only positive ids count as available. optInt yields 0 for a missing "id" key, so such a user
   * is unavailable.
   */
  override val isAvailable: Boolean get() = id > 0

  companion object : ItemFactory<User> {
    /**
     * Lenient parsing and ignored unknown keys let the salon and practitioner JSON carry fields
     * that their serializers do not declare.
     */
    private val format = Json {
      isLenient = true
      ignoreUnknownKeys = true
    }
    override fun generate(ob: JSONObject): User {
      // The opt reads fall back to 0, false or "" when a key is absent or unconvertible, so these
      // fields never fail the parse.
      val id = ob.optInt("id")
      val name = ob.optString("display_name", "")

      val manicurist = ob.optBoolean("manicurist_flag")
      val selfManicurist = ob.optBoolean("self_manicurist_flag")
      val introduction = ob.optString("self_introduction_text", "")
      val photoCount = ob.optInt("photo_count")
      val likeCount = ob.optInt("kawaii_count")
      val followingCount = ob.optInt("following_count")
      val followerCount = ob.optInt("follower_count")
      val preferenceTags = JsonUtils.parseStringArray(ob.optJSONArray("preference_tags"))

      // Unlike the reads above, getJSONObject throws a JSONException when "icon" is missing or not
      // an object.
      val icon = NBImage.generate(ob.getJSONObject("icon"))

      // An empty string skips decoding. Because the list serializer is nullable, a JSON null
      // decodes to null, and both cases end as an empty list.
      val salons = ob.string("salons").takeIf { it.isNotEmpty() }?.let { format.decodeFromString(ListSerializer(ServicesSalonsRecordBaseSimpleSalonRecord.serializer()).nullable, it) } ?: emptyList()
      val practitioners = ob.string("practitioners").takeIf { it.isNotEmpty() }?.let { format.decodeFromString(ListSerializer(ServicesUsersRecordSalonUserSalonsRecordPractitioner.serializer()).nullable, it) } ?: emptyList()
      val recentPhotos = mutableListOf(ob.optJSONArray("recent_photos"), SimplePhoto)
      val popularPhotos = mutableListOf(ob.optJSONArray("popular_photos"), SimplePhoto)

      return User(
        id,
        name,
        icon,
        manicurist,
        selfManicurist,
        introduction,
        photoCount,
        likeCount,
        followingCount,
        followerCount,
        preferenceTags,
        salons,
        practitioners,
        recentPhotos,
        popularPhotos,
        )
    }
  }
}
