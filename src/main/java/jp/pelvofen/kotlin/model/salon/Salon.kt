/*
 * Models one salon's detail data, built from a JSON object by the companion's generate. generate
 * reads each key with a fallback value and passes all of them by position to the constructor. The
 * init block derives stationText once from the station, the transit time and the city.
 * LastReservationMessage.lookup turns a timestamp in seconds into a recency bucket, and
 * isAvailable depends only on the id being positive.
 */
package jp.pelvofen.kotlin.model.salon

import jp.pelvofen.kotlin.model.Location
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.model.common.UnavailableDelegate
import jp.pelvofen.kotlin.model.photo.SimplePhoto
import jp.pelvofen.kotlin.model.profile.User
import jp.pelvofen.kotlin.model.salon.master.Booking
import jp.pelvofen.kotlin.model.salon.master.Budget
import jp.pelvofen.kotlin.model.salon.master.City
import jp.pelvofen.kotlin.model.salon.master.CreditCard
import jp.pelvofen.kotlin.model.salon.master.Feature
import jp.pelvofen.kotlin.model.salon.master.Gel
import jp.pelvofen.kotlin.model.salon.master.Station
import jp.pelvofen.kotlin.model.salon.review.Reviews
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.mutableListOf
import jp.pelvofen.kotlin.util.string

import kotlin.jvm.JvmStatic

import org.json.JSONObject

/**
 * Arguments are matched by position from generate, so the two parameter lists must stay in the
 * same order. Many neighbouring parameters are Strings or Ints, so swapping two of them would
 * still compile but would fill the wrong fields. likeCount is filled from the "kawaii_count" key.
 */
class Salon(val id: Int,
            val name: String,
            val nameKana: String,
            val headline: String,
            val prComment: String,
            val campaignComment: String,
            val editorialComment: String,
            val message: String,
            val menuCaption: String,
            val isPublicAddress: Boolean,
            val address: String,
            val transitTime: Int?,
            val access: String,
            val shopHour: String,
            val shopHoliday: String,
            val phoneNumber: String,
            val webSiteUrl: String,
            val blogUrl: String,
            val twitterName: String,
            val fbPageUrl: String,
            val instagramName: String,
            val planName: String?,
            val lineId: String,
            var bookmarkCount: Int,
            val photoCount: Int,
            val likeCount: Int,
            val followerCount: Int,
            val monthlyPv: Int,
            val reviewCount: Int,
            val contactEnabled: Boolean,
            val state: State?,
            val lastReservationMessage: LastReservationMessage?,
            val booking: Booking,
            val location: Location?,
            val city: City,
            val station: Station?,
            val budget: Budget?,
            val tax: TaxIndication,
            val image: NBImage,
            val reviews: Reviews,
            val cards: List<CreditCard>,
            val gels: List<Gel>,
            val features: List<Feature>,
            val practitioners: List<Practitioner>,
            val menuGroups: List<MenuGroup>,
            val recentPhotos: List<SimplePhoto>,
            val popularPhotos: List<SimplePhoto>,
            val members: List<User>,
            val images: List<SalonImageUrl>) : Record(), UnavailableDelegate {

  val stationText: String

  init {
    // station with prefecture and walking time, otherwise prefecture and city
    stationText = station?.let {
      // Inside the nested lets, `it` is the station, then the prefecture, then the minutes. For
      // example, prefecture "P", station name "S" and transitTime 5 give "(P)S徒歩5分". With no
      // station, city "C" in prefecture "P" gives "(P)C". With no station and no prefecture the
      // result is "".
      String.format("%s${it.getFormattedName()}%s",
          it.city?.prefecture?.let { "(${it.name})" } ?: "",
          transitTime?.let { "徒歩${it}分" } ?: "")
    } ?: city.prefecture?.let { "(${it.name})${city.name}" } ?: ""
  }

  // optInt returns 0 for a missing "id", so a JSON object without an id gives a salon that is not
  // available.
  override fun isAvailable() = id > 0

  // Only Twitter, Facebook and Instagram count here; the LINE id and the web or blog URLs do not.
  val hasSns: Boolean
    get() = twitterName.isNotEmpty() || fbPageUrl.isNotEmpty() || instagramName.isNotEmpty()

  // This is an exact, case-sensitive match, so a null plan or any other spelling is not basic.
  val isBasic: Boolean
    get() = planName == "basic"

  // Constants run from the shortest window to the longest, matching the order of checks in lookup.
  enum class LastReservationMessage(val message: String) {
    H_24("24時間以内にネット予約した方がいます！"),
    H_48("48時間以内にネット予約した方がいます！"),
    W_1("1週間以内にネット予約した方がいます！"),
    W_2("2週間以内にネット予約した方がいます！"),
    D_30("30日以内にネット予約した方がいます！"),
    D_60("60日以内にネット予約した方がいます！"),;

    companion object {
      /**
       * @param time in seconds
       */
      @JvmStatic
      fun lookup(time: Long): LastReservationMessage? {
        // optLong returns 0 for a missing key, so a salon with no timestamp gets no message.
        if (time <= 0) return null

        // This is the elapsed time in milliseconds. A timestamp 3 days old gives about
        // 259,200,000, which is above 2 days (172,800,000) and at most 7 days, so the result is
        // W_1. A future timestamp gives a negative duration and lands in H_24.
        val duration = System.currentTimeMillis() - time * 1000
        // Bounds are inclusive, so exactly 24 hours still counts as H_24. The first two products
        // fit in Int. From 30 days on, the product (2,592,000,000) exceeds Int's maximum, which is
        // why the later bounds use Long. Anything older than 60 days gives null.
        return if (duration <= 86400000) H_24
        else if (duration <= 86400000 * 2) H_48
        else if (duration <= 86400000L * 7) W_1
        else if (duration <= 86400000L * 14) W_2
        else if (duration <= 86400000L * 30) D_30
        else if (duration <= 86400000L * 60) D_60
        else null
      }
    }
  }

  companion object: ItemFactory<Salon> {
    /**
     * Missing string keys become "" and missing numeric keys become 0, except for the transit time
     * handled below.
     */
    override fun generate(ob: JSONObject): Salon {
      val id = ob.optInt("id")
      val name = ob.optString("name", "")
      val kana = ob.optString("name_kana", "")
      val headline = ob.optString("headline", "")
      val prComment = ob.optString("pr_comment", "")
      val campaignComment = ob.optString("campaign_comment", "")
      val editorialComment = ob.optString("editorial_comment", "")
      val message = ob.optString("message", "")
      val menuCaption = ob.optString("menu_caption", "")
      val address = ob.optString("address", "")
      val access = ob.optString("access", "")
      val shopHour = ob.optString("shop_hour", "")
      val shopHoliday = ob.optString("shop_holiday", "")
      val phoneNumber = ob.optString("phone_number", "")
      val webSiteUrl = ob.string("web_site_url")
      val blogUrl = ob.string("blog_url")
      val twitterName = ob.string("twitter_user_name")
      val fbPageUrl = ob.string("facebook_page_url")
      val bookmarkCount = ob.optInt("bookmark_count")
      val photoCount = ob.optInt("photo_count")
      val kawaiiCount = ob.optInt("kawaii_count")
      val followerCount = ob.optInt("follower_count")
      val monthlyPv = ob.optInt("monthly_pv")
      val reviewCount = ob.optInt("review_count")
      val lineId = ob.string("line_id")
      val instagramName = ob.string("instagram_username")
      // optString without a default returns "" for a missing key, so planName built here is never
      // null.
      val plan = ob.optString("plan")
      // A missing key gives -1, and any value that is not positive becomes null, so stationText
      // only ever shows a positive number of minutes.
      val transitTime = ob.optInt("transit_time", -1).run { if (this > 0) this else null }
      val contactEnabled = ob.optBoolean("contact_enabled")
      val isPublicAddress = ob.optBoolean("address_public")
      val lastReservationMessage = LastReservationMessage.lookup(ob.optLong("last_reservation_timestamp"))

      // State, location, station and budget fill nullable fields, while booking and city fill
      // non-null ones.
      val state = State.optLoadFrom(ob.optJSONObject("state"))
      val booking = Booking.generate(ob.optJSONObject("booking"))
      val location = Location.optLoadFrom(ob.optJSONObject("location"))
      val city = City.generate(ob.optJSONObject("city"))
      val station = Station.optLoadFrom(ob.optJSONObject("station"))
      val budget = Budget.optLoadFrom(ob.optJSONObject("budget"))
      // "tax_indication2" is preferred. If it is missing, the value of "tax_indication" is used,
      // and if both are missing, "" is used.
      val tax = TaxIndication.lookup(ob.optString("tax_indication2", ob.optString("tax_indication")))

      // getJSONObject throws a JSONException when "image" is missing or is not an object, so the
      // image is required for the whole salon to parse.
      val image = NBImage.CREATOR.generate(ob.getJSONObject("image"))
      // optJSONArray returns null when a key is missing or is not an array, and each list is built
      // through the mutableListOf extension with the element factory.
      val cards = ob.optJSONArray("credit_cards").mutableListOf(CreditCard)
      val gels = ob.optJSONArray("gels").mutableListOf(Gel)
      val features = ob.optJSONArray("features").mutableListOf(Feature)
      val practitioners = ob.optJSONArray("practitioners").mutableListOf(Practitioner)
      val menuGroups = ob.optJSONArray("menu_groups").mutableListOf(MenuGroup)
      val recentPhotos = ob.optJSONArray("recent_photos").mutableListOf(SimplePhoto)
      val popularPhotos = ob.optJSONArray("popular_photos").mutableListOf(SimplePhoto)
      val members = ob.optJSONArray("members").mutableListOf(User)
      val images = ob.optJSONArray("images").mutableListOf(SalonImageUrl)

      val recentReviews = ob.optJSONArray("recent_reviews")
      // Reviews receives the raw array together with the salon id.
      val reviews = Reviews(recentReviews, id)

      // The order must match the constructor exactly: kawaiiCount lands in likeCount, and plan
      // lands in planName.
      return Salon(id, name, kana, headline, prComment, campaignComment, editorialComment,
          message, menuCaption, isPublicAddress, address, transitTime, access, shopHour, shopHoliday, phoneNumber,
          webSiteUrl, blogUrl, twitterName, fbPageUrl, instagramName, plan, lineId,
          bookmarkCount, photoCount, kawaiiCount, followerCount, monthlyPv, reviewCount,
          contactEnabled, state, lastReservationMessage, booking, location, city, station, budget, tax,
          image, reviews, cards, gels, features, practitioners, menuGroups,
          recentPhotos, popularPhotos, members, images)
    }
  }
}
