// Stand-in for the app's server: its in-memory state (seeded from stubs/data.json) and the wire
// records built from it, field names as in the app's api/generated classes.
package jp.pelvofen.stubs

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

// ---- JSON helpers ----
fun j(v: Any?): JsonElement = when (v) {
  null -> JsonNull
  is JsonElement -> v
  is String -> JsonPrimitive(v)
  is Number -> JsonPrimitive(v)
  is Boolean -> JsonPrimitive(v)
  is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to j(it.value) })
  is Iterable<*> -> JsonArray(v.map { j(it) })
  else -> JsonPrimitive(v.toString())
}
fun o(vararg p: Pair<String, Any?>) = JsonObject(p.associate { it.first to j(it.second) })
fun JsonObject.str(k: String): String? = (this[k] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
fun JsonObject.int(k: String): Int? = (this[k] as? JsonPrimitive)?.let { it.intOrNull ?: it.content.toIntOrNull() }
fun JsonObject.long(k: String): Long? = (this[k] as? JsonPrimitive)?.let { it.longOrNull ?: it.doubleOrNull?.toLong() }
fun JsonObject.dbl(k: String): Double? = (this[k] as? JsonPrimitive)?.doubleOrNull
fun JsonObject.bool(k: String): Boolean? = (this[k] as? JsonPrimitive)?.booleanOrNull
fun JsonObject.arr(k: String): List<JsonElement> = (this[k] as? JsonArray).orEmpty()
fun JsonObject.ints(k: String): List<Int> = arr(k).mapNotNull { (it as? JsonPrimitive)?.let { p -> p.intOrNull ?: p.content.toIntOrNull() } }
fun JsonObject.strs(k: String): List<String> = arr(k).mapNotNull { (it as? JsonPrimitive)?.content }
fun JsonObject.objs(k: String): List<JsonObject> = arr(k).map { it.jsonObject }

class Session(val key: String, var refreshToken: String, var userId: Int) {
  @Volatile var expired = false
  var rwgToken: String? = null
  val member get() = userId > 0
}

class User(val id: Int, var displayName: String, var email: String, val password: String, var data: JsonObject) {
  val likes = mutableSetOf<Int>(); val following = mutableSetOf<Int>(); val maskedUsers = mutableSetOf<Int>()
  val salonBookmarks = mutableSetOf<Int>(); val menuBookmarks = mutableSetOf<Int>(); val articleBookmarks = mutableSetOf<Int>()
  val albumBookmarks = mutableSetOf<Int>(); val eventBookmarks = mutableSetOf<Int>(); val mutedSalons = mutableSetOf<Int>()
  var intro = data.str("intro").orEmpty()
  var deviceToken = ""
  val lastRead = mutableMapOf<Int, Int>(); val salonLastRead = mutableMapOf<Int, MutableMap<Int, Int>>()
  var mailConfirmed = data.bool("mail_confirm_flag") != false; var mailCode: String? = null
  var points = 0; val lotteryDays = mutableSetOf<String>(); val productLikes = mutableSetOf<Int>(); val bookingRequests = mutableSetOf<Int>()
  val cards = data.objs("cards").toMutableList(); val prefsOff = mutableSetOf<String>(); var doNotDisturb = false
}
/** A Stripe payment intent as the stand-in keeps it: created, updated or abandoned, never paid. */
class Intent(val id: String, val userId: Int, var amount: Int, var methodId: String, var abandoned: Boolean = false)

class Photo(val id: Int, val userId: Int, var memo: String, var tags: List<Int>, var salons: List<Int>, var menus: List<Int>,
            var price: Int?, val part: String, val baseLikes: Int, val created: Long, val images: List<String>,
            var steps: List<JsonElement> = emptyList(), var ingredients: List<JsonObject> = emptyList())
class Comment(val id: Int, val photoId: Int, val userId: Int, val text: String, val created: Long)
class Album(val id: Int, val ownerId: Int, var title: String, var description: String, val photoIds: MutableList<Int>,
            var salonIds: List<Int>, var public: Boolean, val pickup: Boolean, val tag: String?, val isDefault: Boolean, val created: Long, var updated: Long)
class Review(val id: Int, val userId: Int, val salonId: Int, var nickname: String, var visitedDate: String, var rate: Int,
             var comment: String, var practitionerId: Int?, var images: List<String>, val created: Long, var updated: Long, val pickup: Boolean)
class Reservation(val id: Int, val userId: Int, val salonId: Int, val menuIds: List<Int>, val datetime: Long, var status: Int,
                  val practitionerId: Int?, val name: String, val kana: String, val tel: String, val note: String, val created: Long,
                  val thanks: JsonObject? = null)
class TalkEvent(val id: Int, val salonId: Int, val userId: Int, val bySalon: Boolean, val kind: String, val content: String,
                val image: String?, val stampId: Int?, var read: Boolean, val created: Long, val reservationId: Int? = null)

class Store(val data: JsonObject, val site: () -> String) {
  companion object { val ZONE: ZoneId = ZoneId.of("Asia/Tokyo") }
  private val ids = AtomicInteger(100000)
  fun nextId() = ids.incrementAndGet()
  fun now() = Instant.now().epochSecond

  val sessions = ConcurrentHashMap<String, Session>()
  val loginTokens = ConcurrentHashMap<String, Int>()
  val continueTokens = ConcurrentHashMap<String, String>()
  val uploads = ConcurrentHashMap<String, Int>()
  val pageViews = mutableListOf<Pair<String, Long>>()
  val feedback = mutableListOf<String>()
  val likedAt = ConcurrentHashMap<Pair<Int, Int>, Long>()
  val intents = ConcurrentHashMap<String, Intent>()
  val nailnotes = linkedMapOf<Int, Pair<Int, JsonObject>>()
  val recipeBrands = data.objs("recipe_brands").associateByTo(linkedMapOf()) { it.int("id")!! }
  val recipeProducts = data.objs("recipe_products").associateByTo(linkedMapOf()) { it.int("id")!! }
  val ecProducts = data.objs("ec_products").associateBy { it.int("id")!! }

  val users = linkedMapOf<Int, User>()
  val salons = linkedMapOf<Int, JsonObject>()
  val photos = linkedMapOf<Int, Photo>()
  val comments = CopyOnWriteArrayList<Comment>()
  val albums = linkedMapOf<Int, Album>()
  val reviews = linkedMapOf<Int, Review>()
  val reservations = linkedMapOf<Int, Reservation>()
  val talks = CopyOnWriteArrayList<TalkEvent>()
  val articles = data.objs("articles").associateBy { it.int("id")!! }
  val events = data.objs("events").associateBy { it.int("id")!! }
  val notifications = data.objs("notifications")
  val cities = data.objs("cities").associateBy { it.str("id")!! }
  val stations = data.objs("stations").associateBy { it.int("id")!! }
  val lines = data.objs("train_lines").associateBy { it.str("id")!! }
  val prefectures = data.objs("regions").flatMap { r -> r.objs("prefectures").map { JsonObject(it + ("region_id" to j(r.int("id")))) } }.associateBy { it.int("id")!! }
  val tags = data.objs("tags").associateBy { it.int("id")!! }

  init {
    data.objs("users").forEach { u -> users[u.int("id")!!] = User(u.int("id")!!, u.str("display_name")!!, u.str("email")!!, u.str("password").orEmpty(), u) }
    data.arr("follows").forEach { p -> val (a, b) = p.jsonArray.map { it.jsonPrimitive.intOrNull!! }; users[a]?.following?.add(b) }
    data.arr("likes").forEach { p -> val (a, b) = p.jsonArray.map { it.jsonPrimitive.intOrNull!! }; users[a]?.likes?.add(b) }
    data.objs("salons").forEach { salons[it.int("id")!!] = it }
    data.objs("photos").forEach { p ->
      photos[p.int("id")!!] = Photo(p.int("id")!!, p.int("user_id")!!, p.str("memo").orEmpty(), p.ints("tag_ids"), p.ints("salon_ids"), p.ints("menu_ids"),
        p.int("price"), p.str("part") ?: "hand", p.int("kawaii") ?: 0, p.long("created")!!, listOf("photo/${p.int("id")}"))
    }
    data.objs("comments").forEach { c -> comments += Comment(c.int("id")!!, c.int("photo_id")!!, c.int("user_id")!!, c.str("text")!!, c.long("created")!!) }
    data.objs("albums").forEach { a ->
      albums[a.int("id")!!] = Album(a.int("id")!!, a.int("owner_id")!!, a.str("title")!!, a.str("description").orEmpty(), a.ints("photo_ids").toMutableList(),
        a.ints("salon_ids"), a.bool("public") != false, a.bool("pickup") == true, a.str("tag"), a.bool("default") == true, a.long("created")!!, a.long("created")!!)
    }
    data.objs("reviews").forEach { r ->
      reviews[r.int("id")!!] = Review(r.int("id")!!, r.int("user_id")!!, r.int("salon_id")!!, r.str("nickname").orEmpty(), r.str("visited_date")!!, r.int("rate")!!,
        r.str("comment").orEmpty(), r.int("practitioner_id"), emptyList(), r.long("created")!!, r.long("created")!!, r.bool("pickup") == true)
    }
    data.objs("reservations").forEach { r ->
      val u = users[r.int("user_id")!!]!!
      // "in_days" + "time": an upcoming visit, that many days from today
      val at = r.long("datetime") ?: LocalDate.now(ZONE).plusDays(r.long("in_days")!!).atTime(LocalTime.parse(r.str("time"))).atZone(ZONE).toEpochSecond()
      reservations[r.int("id")!!] = Reservation(r.int("id")!!, u.id, r.int("salon_id")!!, r.ints("menu_ids"), at, r.int("status")!!,
        r.int("practitioner_id"), u.data.str("real_name").orEmpty(), u.data.str("real_name_kana").orEmpty(), u.data.str("tel").orEmpty(), "", r.long("created")!!, r["thanks"] as? JsonObject)
    }
    data.objs("talks").forEach { t ->
      talks += TalkEvent(nextId(), t.int("salon_id")!!, t.int("user_id")!!, t.bool("by_salon") == true, t.str("kind")!!, t.str("content").orEmpty(), null, null, false, t.long("created")!!)
    }
    // a salon's thanks for a visit is also a message of its talk with the customer
    reservations.values.filter { it.thanks != null }.forEach { r -> talks += TalkEvent(nextId(), r.salonId, r.userId, true, "thanks", r.thanks!!.str("message").orEmpty(), null, null, false, r.datetime + 3600, r.id) }
  }

  // ---- sessions and accounts ----
  @Synchronized fun newSession(userId: Int = -nextId()): Session =
    Session(UUID.randomUUID().toString(), UUID.randomUUID().toString(), userId).also { sessions[it.key] = it }

  fun session(key: String?): Session {
    val s = key?.let { sessions[it] } ?: throw ApiError(401, "nb.session.not_found", "セッションがありません")
    if (s.expired) throw ApiError(401, "nb.session.expired", "セッションの有効期限が切れました")
    return s
  }

  fun issueLoginToken(userId: Int) = UUID.randomUUID().toString().also { loginTokens[it] = userId }

  @Synchronized fun addUser(name: String, email: String, password: String): User {
    val id = (users.keys.maxOrNull() ?: 0) + 1
    return User(id, name, email, password, o("id" to id, "display_name" to name, "email" to email, "manicurist_flag" to false)).also { users[id] = it }
  }

  // ---- records ----
  fun image(path: String, w: Int = 640, h: Int = 640) = o("width" to w, "height" to h, "blurhash" to null, "base_url" to site() + "img/$path/")
  fun simpleUser(id: Int): JsonObject {
    val u = users[id]
    return o("id" to id, "display_name" to (u?.displayName ?: "ゲスト"), "icon" to image("user/$id", 200, 200),
      "manicurist_flag" to (u?.data?.bool("manicurist_flag") == true), "preference_tags" to u?.data?.strs("preference_tags").orEmpty())
  }
  fun visiblePhotos() = photos.values.sortedByDescending { it.created }
  fun likeCount(p: Photo) = p.baseLikes + users.values.count { p.id in it.likes }
  fun simplePhoto(p: Photo) = o("id" to p.id, "memo" to p.memo, "kawaii_count" to likeCount(p), "price" to p.price, "images" to p.images.map { image(it) })
  fun user(id: Int): JsonObject {
    val u = users[id]!!
    val mine = visiblePhotos().filter { it.userId == id }
    val salonIds = u.data.ints("salon_ids")
    return JsonObject(simpleUser(id) + o("self_manicurist_flag" to (u.data.bool("self_manicurist_flag") == true), "self_introduction_text" to u.intro, "update_datetime" to now(),
      "salons" to salonIds.mapNotNull { salons[it] }.map { simpleSalon(it) },
      "practitioners" to salonIds.mapNotNull { salons[it] }.flatMap { s -> s.objs("practitioners").filter { id in it.ints("user_ids") }.map { userPractitioner(s, it) } },
      "photo_count" to mine.size, "kawaii_count" to mine.sumOf { likeCount(it) }, "following_count" to u.following.size,
      "follower_count" to users.values.count { id in it.following }, "recent_photos" to mine.take(3).map { simplePhoto(it) },
      "popular_photos" to mine.sortedByDescending { likeCount(it) }.take(3).map { simplePhoto(it) }))
  }
  fun userPractitioner(s: JsonObject, p: JsonObject) = o("id" to p.int("id"), "salon_id" to s.int("id"), "name" to p.str("name"), "profile" to p.str("profile"),
    "image" to image("practitioner/${p.int("id")}", 200, 200), "out_of_offering" to false, "naming_fee" to (p.int("naming_fee") ?: 0))

  fun region(id: Int) = data.objs("regions").first { it.int("id") == id }.let { o("id" to id, "name" to it.str("name")) }
  fun prefecture(id: Int) = prefectures[id]!!.let { JsonObject(it + ("region" to region(it.int("region_id")!!))) }
  fun city(id: String): JsonObject {
    val c = cities[id]!!
    val major = c.int("major_city_id")?.let { m -> data.objs("major_cities").first { it.int("id") == m } }
    return JsonObject(c + o("prefecture" to prefecture(c.int("prefecture_id")!!),
      "major_city" to major?.let { JsonObject(it + ("prefecture" to prefecture(it.int("prefecture_id")!!))) }))
  }
  fun line(id: String) = lines[id]!!.let { l -> JsonObject(l + ("company" to data.objs("train_companies").first { it.int("id") == l.int("company_id") })) }
  fun station(id: Int, distance: Double = 0.0): JsonObject {
    val s = stations[id]!!
    return o("id" to id, "train_line_ids" to s.strs("line_ids"), "city_id" to s.str("city_id"), "name" to s.str("name"), "formatted_name" to s.str("name") + "駅",
      "name_kana" to s.str("name_kana"), "location" to o("lat" to s.dbl("lat"), "lon" to s.dbl("lon")), "train_lines" to s.strs("line_ids").map { line(it) },
      "city" to city(s.str("city_id")!!), "distance" to distance, "transit_time" to (distance / 80).toInt())
  }

  fun menus(s: JsonObject) = s.objs("menus")
  fun menuOf(menuId: Int) = salons.values.firstNotNullOfOrNull { s -> menus(s).firstOrNull { it.int("id") == menuId }?.let { s to it } }
  fun menu(s: JsonObject, m: JsonObject): JsonObject {
    val cats = data.objs("menu_categories")
    val prs = s.objs("practitioners").filter { m.ints("practitioner_ids").isEmpty() || it.int("id") in m.ints("practitioner_ids") }
    return o("id" to m.int("id"), "salon_id" to s.int("id"), "title" to m.str("title"), "caption" to m.str("caption").orEmpty(), "price" to m.int("price"),
      "discounted_price" to null, "image" to image("menu/${m.int("id")}"), "duration" to m.int("duration"), "display_only" to false, "sort_priority" to 0,
      "categories" to cats.filter { it.int("id") in m.ints("category_ids") }.map { JsonObject(it + ("sort_priority" to j(0))) },
      "replacements" to m.arr("replacements"), "visitable_datetime_patterns" to emptyList<Any>(), "practitioner_restricted" to m.ints("practitioner_ids").isNotEmpty(),
      "assignable_practitioners" to prs.map { o("id" to it.int("id"), "name" to it.str("name"), "image" to image("practitioner/${it.int("id")}", 200, 200), "out_of_offering" to false) },
      "photo_count" to photos.values.count { m.int("id") in it.menus })
  }
  fun budget(id: Int?) = data.objs("budgets").firstOrNull { it.int("id") == id }
  fun salonBookmarks(id: Int) = users.values.count { id in it.salonBookmarks }

  fun simpleSalon(s: JsonObject): JsonObject {
    val id = s.int("id")!!
    return o("id" to id, "name" to s.str("name"), "image" to image("salon/$id"),
      "booking" to o("available" to true, "instant" to (s.bool("instant") == true), "online_payment_acceptance" to (s.str("online_payment") ?: "unacceptable"),
        "online_payment_card_brands" to listOf("visa", "mastercard", "jcb"), "acceptable_customers" to "all",
        "cancel_policy_rules" to listOf(o("day" to 1, "rate" to 0.5, "description" to "前日50%"), o("day" to 0, "rate" to 1.0, "description" to "当日100%")),
        "cancelation_period" to 1, "prep_duration" to 0, "naming_required" to false),
      "address" to s.str("address"), "city" to city(s.str("city_id")!!), "nearest_station_id" to s.ints("station_ids").firstOrNull(),
      "stations" to s.ints("station_ids").map { station(it, distanceTo(s, stations[it]!!)) }, "headline" to s.str("headline"),
      "budget" to budget(s.int("budget_id")), "tax_indication" to "including", "last_reservation_timestamp" to null)
  }

  fun salonReviews(id: Int) = reviews.values.filter { it.salonId == id }.sortedByDescending { it.created }
  fun salon(s: JsonObject): JsonObject {
    val id = s.int("id")!!
    val tagList = { k: String, src: String -> data.objs(src).filter { it.int("id") in s.ints(k) } }
    val mine = visiblePhotos().filter { id in it.salons }
    val revs = salonReviews(id)
    return JsonObject(simpleSalon(s) + o("account_id" to id, "state" to o("value" to 1, "released" to true, "preparing" to false, "deleted" to false, "ready_to_publish" to true),
      "plan" to (s.str("plan") ?: "basic"), "name_kana" to s.str("name_kana").orEmpty(), "allowed_contact_kinds" to listOf("booking_request", "general"),
      "pr_comment" to s.str("headline"), "campaign_comment" to "", "editorial_comment" to "", "message" to "", "menu_caption" to "", "address_public" to true,
      "location" to o("lat" to s.dbl("lat"), "lon" to s.dbl("lon")), "access" to s.ints("station_ids").joinToString { stations[it]!!.str("name") + "駅すぐ" },
      "shop_hour" to "${s.str("open")}〜${s.str("close")}", "shop_holiday" to "定休日あり", "can_pay_by_cash" to true,
      "credit_cards" to emptyList<Any>(), "payment_methods" to tagList("payment_method_ids", "payment_methods"), "gels" to tagList("gel_ids", "gels"),
      "features" to tagList("feature_ids", "features"), "phone_number" to s.str("phone_number").orEmpty(), "web_site_url" to null, "blog_url" to null,
      "twitter_user_name" to "", "facebook_page_url" to null, "instagram_username" to "", "line_id" to "", "update_datetime" to now(),
      "images" to listOf(o("id" to id * 10, "caption" to s.str("name"), "image" to image("salon/$id"))),
      "photo_count" to mine.size, "kawaii_count" to mine.sumOf { likeCount(it) }, "follower_count" to salonBookmarks(id), "review_count" to revs.size,
      "recent_photos" to mine.take(4).map { simplePhoto(it) }, "popular_photos" to mine.sortedByDescending { likeCount(it) }.take(4).map { simplePhoto(it) },
      "review_generation_summary" to null, "badge" to o("many_regulars" to false, "many_designs" to (mine.size > 2)),
      "menu_groups" to listOf(o("id" to id, "title" to "メニュー", "description" to "", "items" to menus(s).map { menu(s, it) })),
      "has_limited_menus_for_non_regular_customers" to false,
      "members" to users.values.filter { id in it.data.ints("salon_ids") }.map { simpleUser(it.id) },
      "practitioners" to s.objs("practitioners").map { salonPractitioner(s, it) },
      "monthly_pv" to 100, "bookmark_count" to salonBookmarks(id),
      "job_post" to if (s.bool("job") == true) o("id" to id, "image" to image("job/$id"), "catch_phrase" to "ネイリスト募集", "message" to "一緒に働きませんか",
        "employment_patterns" to listOf(o("value" to "full_time", "label" to "正社員")), "job_type" to "ネイリスト", "job_description" to "施術全般", "salary" to "月給25万円〜",
        "hours" to "${s.str("open")}〜${s.str("close")}", "holidays" to "週休2日", "welfare" to "社保完備", "education" to "研修あり", "qualification" to "経験者歓迎",
        "process_after_submission" to "面接") else null,
      "pickup_review" to revs.firstOrNull { it.pickup }?.let { review(it) }, "pickup_photos" to mine.take(2).map { simplePhoto(it) },
      "recent_reviews" to revs.take(3).map { review(it) }, "special_tags" to emptyList<Any>()))
  }

  fun salonPractitioner(s: JsonObject, p: JsonObject) = JsonObject(userPractitioner(s, p) - "salon_id" + o("user_ids" to p.ints("user_ids"),
    "specialties" to data.objs("practitioner_tags").filter { it.int("id") in p.ints("specialty_ids") }, "experiences" to emptyList<Any>(),
    "certifications" to emptyList<Any>(), "review_count" to salonReviews(s.int("id")!!).count { it.practitionerId == p.int("id") }))
  fun practitionerOf(id: Int?) = salons.values.firstNotNullOfOrNull { s -> s.objs("practitioners").firstOrNull { it.int("id") == id }?.let { s to it } }

  fun review(r: Review) = o("id" to r.id, "user" to simpleUser(r.userId), "salon_id" to r.salonId, "visited_date" to r.visitedDate, "rate" to r.rate,
    "rate_icon_url" to site() + "img/rate/${r.rate}/", "image_list" to r.images.map { image(it) }, "practitioner_id" to r.practitionerId,
    "create_datetime" to r.created, "update_datetime" to r.updated, "comment" to r.comment, "pickup_flag" to r.pickup, "generation" to null)
  fun fullReview(r: Review): JsonObject {
    val s = salons[r.salonId]!!
    return JsonObject(review(r) + o("salon" to simpleSalon(s), "reply" to null,
      "practitioner" to s.objs("practitioners").firstOrNull { it.int("id") == r.practitionerId }?.let { o("id" to it.int("id"), "name" to it.str("name")) }))
  }

  fun nestedTag(id: Int): JsonObject {
    val t = tags[id]!!
    return JsonObject(t + o("visibility" to "all", "pickup_flag" to (t.bool("pickup_flag") == true), "category" to tagCategory(t.int("category_id")!!)))
  }
  fun tagCategory(id: Int) = data.objs("tag_categories").first { it.int("id") == id }
  fun describedTag(t: JsonObject) = JsonObject(t + o("visibility" to "all", "pickup_flag" to (t.bool("pickup_flag") == true), "description" to "",
    "search_keyword" to t.str("name"), "keywords" to emptyList<Any>(), "faqs" to emptyList<Any>()))

  fun photo(p: Photo) = o("id" to p.id, "memo" to p.memo, "create_datetime" to p.created, "kawaii_count" to likeCount(p), "price" to p.price,
    "user" to simpleUser(p.userId), "images" to p.images.map { image(it) }, "tags" to p.tags.filter { it in tags }.map { nestedTag(it) },
    "recipe_ingredients" to p.ingredients.mapNotNull { i -> i.int("ec_product_id")?.let { ecProducts[it] }?.let { e ->
      o("ec_product_id" to e.int("id"), "name" to e.str("name"), "brand_name" to e.str("brand"), "category_name" to ecCategory(e).str("name"), "image" to image("ec/${e.int("id")}")) }
      ?: recipeProducts[i.int("recipe_product_id")]?.let { rp -> o("name" to rp.str("name"), "brand_name" to recipeBrands[rp.int("brand_id")]?.str("name").orEmpty(),
        "image" to rp.str("image")?.let { image(it) }, "web_site_url" to rp.str("web_site_url")) } },
    "recipe_instructions" to p.steps, "menus" to p.menus.mapNotNull { menuOf(it) }.map { (s, m) -> menu(s, m) }, "salons" to p.salons.mapNotNull { salons[it] }.map { simpleSalon(it) },
    "practitioners" to p.salons.mapNotNull { salons[it] }.flatMap { s -> s.objs("practitioners").filter { p.userId in it.ints("user_ids") }.map { userPractitioner(s, it) } },
    "comments" to comments.filter { it.photoId == p.id }.map { c -> o("id" to c.id, "photo_id" to c.photoId, "text" to c.text, "create_datetime" to c.created, "user" to simpleUser(c.userId)) },
    "ad_info" to null)

  fun album(a: Album): JsonObject {
    val last = a.photoIds.lastOrNull()?.let { photos[it] }
    return o("id" to a.id, "owner" to simpleUser(a.ownerId), "title" to a.title, "description" to a.description,
      "cover_image" to last?.let { image(it.images.first()) }, "public" to a.public, "is_default" to a.isDefault, "last_added_photo" to last?.let { photo(it) },
      "bookmark_count" to users.values.count { a.id in it.albumBookmarks }, "salons" to a.salonIds.mapNotNull { salons[it] }.map { simpleSalon(it) },
      "pickup_flag" to a.pickup, "create_datetime" to a.created, "update_datetime" to a.updated, "photo_count" to a.photoIds.size)
  }

  fun personalInfo(u: User) = o("id" to u.id, "name" to u.displayName, "real_name" to u.data.str("real_name").orEmpty(), "real_name_kana" to u.data.str("real_name_kana").orEmpty(),
    "nickname" to u.displayName, "icon" to image("user/${u.id}", 200, 200), "tel" to u.data.str("tel").orEmpty(), "email" to u.email,
    "mail_confirm_flag" to u.mailConfirmed, "generation" to null, "unregistered" to false)

  fun accountInfo(u: User) = o("user" to user(u.id), "personal_info" to personalInfo(u), "accept_scout_mail" to false,
    "salons" to u.data.ints("salon_ids").mapNotNull { salons[it] }.map { salon(it) }, "liked_photo_ids" to u.likes, "following_user_ids" to u.following,
    "follower_user_ids" to users.values.filter { u.id in it.following }.map { it.id }, "bookmarked_salon_ids" to u.salonBookmarks,
    "bookmarked_salon_menu_ids" to u.menuBookmarks, "timeline_masked_user_ids" to u.maskedUsers, "online_booking_acceptance_request_salon_ids" to u.bookingRequests,
    "bookmarked_article_ids" to u.articleBookmarks, "bookmarked_album_ids" to u.albumBookmarks, "available_nb_point" to u.points,
    "precedence_ec_context" to o("user_class" to if (u.data.ints("salon_ids").isEmpty()) "user" else "salon", "salon_id" to u.data.ints("salon_ids").firstOrNull()))

  fun recipeBrand(b: JsonObject) = o("id" to b.int("id"), "name_group" to b.str("name_group"), "name" to b.str("name"), "keywords" to b.strs("keywords"), "created_by_user" to (b.int("owner_id") != null))
  fun recipeProduct(p: JsonObject) = o("id" to p.int("id"), "brand" to recipeBrands[p.int("brand_id")]?.let { recipeBrand(it) }, "name" to p.str("name"),
    "web_site_url" to p.str("web_site_url"), "image" to p.str("image")?.let { image(it) })
  fun ecCategory(e: JsonObject) = data.objs("ec_categories").first { it.int("id") == e.int("category_id") }
  fun ecProduct(e: JsonObject): JsonObject {
    val id = e.int("id")!!; val price = e.int("price")!!; val ship = LocalDate.now(ZONE).plusDays(if (e.int("stock")!! > 0) 2 else 14).atStartOfDay(ZONE).toEpochSecond()
    fun pricing(rate: Double) = o("actual_unit_price" to (price * (1 - rate)).toInt(), "base_unit_price" to price, "base_discount_rate" to rate, "subscription_unit_price" to price,
      "subscription_discount_rate" to 0.0, "sample_unit_price" to null, "campaign_discount_rate" to 0.0, "additional_points" to emptyList<Any>())
    return o("id" to id, "jan_code" to "49000000000%02d".format(id), "variations" to emptyList<Any>(), "category" to ecCategory(e),
      "brand" to o("id" to 1, "name" to e.str("brand"), "manufacturer" to e.str("brand"), "image" to image("brand/1")), "brand_line" to null, "tags" to emptyList<Any>(),
      "item_code" to "EC$id", "images" to listOf(image("ec/$id")), "main_image" to image("ec/$id"), "name" to e.str("name"), "description" to e.str("name"), "notice" to "",
      "youtube_video_id" to null, "open_datetime" to null, "close_datetime" to null, "release_datetime" to null,
      "pricing" to o("user" to pricing(0.0), "salon" to pricing(0.1), "light_salon" to pricing(0.05), "primary_salon" to pricing(0.15)), "is_subscribable" to false,
      "sample_name" to "", "sample_description" to "", "sample_order_available" to false, "stocked_amount" to e.int("stock"), "backorder_available" to true,
      "days_to_arrangement" to if (e.int("stock")!! > 0) 0 else 10, "estimated_shipping_datetime" to o("deadline" to ship - 86400, "at" to ship),
      "backorder_shipping_datetime" to o("deadline" to ship - 86400, "at" to ship + 86400 * 7), "available" to true, "released" to true, "discontinued" to false)
  }

  /** Area and salon completions whose name or reading contains [text]: prefectures, cities, stations, then salons. */
  fun candidates(text: String): List<JsonObject> {
    fun hit(x: JsonObject) = listOf("name", "name_kana").any { x.str(it)?.contains(text) == true }
    return prefectures.values.filter(::hit).map { o("prefecture_id" to it.int("id"), "label" to it.str("name"), "keywords" to listOf(it.str("name"), it.str("name_kana"))) } +
      data.objs("major_cities").filter(::hit).map { o("prefecture_id" to it.int("prefecture_id"), "major_city_id" to it.int("id"), "label" to it.str("name"), "keywords" to listOf(it.str("name"))) } +
      cities.values.filter(::hit).map { o("prefecture_id" to it.int("prefecture_id"), "major_city_id" to it.int("major_city_id"), "city_id" to it.str("id"), "label" to it.str("name"), "keywords" to listOf(it.str("name"), it.str("name_kana"))) } +
      stations.values.filter(::hit).map { st -> cities[st.str("city_id")]!!.let { c -> o("prefecture_id" to c.int("prefecture_id"), "major_city_id" to c.int("major_city_id"), "city_id" to c.str("id"),
        "station_id" to st.int("id"), "label" to st.str("name") + "駅", "keywords" to listOf(st.str("name"), st.str("name_kana"))) } } +
      salons.values.filter(::hit).map { o("salon_id" to it.int("id"), "label" to it.str("name"), "keywords" to listOf(it.str("name"), it.str("name_kana"))) }
  }

  val statusLabels = mapOf(2 to "リクエスト中", 6 to "支払い待ち", 3 to "予約確定", 4 to "キャンセル", 5 to "来店済み", 7 to "不成立", 8 to "サロンキャンセル")
  fun reservation(r: Reservation): JsonObject {
    val s = salons[r.salonId]!!
    val ms = r.menuIds.mapNotNull { id -> menus(s).firstOrNull { it.int("id") == id } }
    val pr = s.objs("practitioners").firstOrNull { it.int("id") == r.practitionerId }?.let { o("id" to it.int("id"), "name" to it.str("name")) }
    return o("id" to r.id, "salon_id" to r.salonId, "user" to personalInfo(users[r.userId]!!),
      "status" to o("value" to r.status, "label" to statusLabels[r.status], "ongoing" to (r.status in listOf(2, 3, 6))),
      "cancel_deadline" to r.datetime - 86400, "payment_method_change_deadline" to null, "instant_flag" to (s.bool("instant") == true), "has_organized_data" to true,
      "preferred_datetimes" to listOf(r.datetime), "simple_calendar_preferred_timespan" to null, "reserved_datetime" to r.datetime.takeIf { r.status != 2 },
      "auto_failure_datetime" to null, "duration" to ms.sumOf { it.int("duration") ?: 0 }, "prep_duration" to 0, "price" to ms.sumOf { it.int("price") ?: 0 },
      "tax_indication" to "including", "tax_rate" to 0.1, "menus" to ms.joinToString("、") { it.str("title")!! },
      "ordered_menus" to ms.map { o("id" to it.int("id"), "current" to menu(s, it)) }, "practitioner" to pr, "named_practitioner" to pr,
      "note" to r.note, "questions" to "", "applied_cancel_policy_rules" to emptyList<Any>(), "applied_cancel_policy_details" to emptyList<Any>(),
      "online_payment" to false, "online_payment_captured_amount" to null, "consumed_point_amount" to 0, "expected_charge" to ms.sumOf { it.int("price") ?: 0 },
      "expected_point_to_grant" to null, "granted_point" to 0, "expected_point_to_restore" to null, "restored_point" to 0, "payment_method" to "offline",
      "cancelation_fee" to null, "matching_fee_rate" to null, "practitioner_restricted" to false, "assignable_practitioner_ids" to s.objs("practitioners").map { it.int("id") },
      "registered_by_salon" to false, "by_invitation" to false, "first_visit_flag" to null, "color_tag_id" to null, "arbitrary_deadline_to_give_thanks" to null,
      "photo" to null, "content" to "", "from_rwg" to false, "rwg_merchant_changed" to false, "create_datetime" to r.created, "practice" to null,
      "thanks_id" to r.thanks?.int("id"), "unique_event_id" to "reservation-${r.id}")
  }

  // ---- calendar: open slots every 30 minutes in business hours for 14 days, minus closed weekdays and booked times ----
  fun openSlots(s: JsonObject, practitionerId: Int?, days: Long = 14): List<Long> {
    val open = LocalTime.parse(s.str("open") ?: "10:00"); val close = LocalTime.parse(s.str("close") ?: "19:00")
    val booked = reservations.values.filter { it.salonId == s.int("id") && it.status in listOf(2, 3, 6) && (practitionerId == null || it.practitionerId == practitionerId) }.map { it.datetime }.toSet()
    val nowS = now()
    return (1..days).flatMap { d ->
      val date = LocalDate.now(ZONE).plusDays(d)
      if (date.dayOfWeek.value in s.ints("closed_weekdays")) emptyList()
      else generateSequence(open) { it.plusMinutes(30) }.takeWhile { it.isBefore(close) }.map { date.atTime(it).atZone(ZONE).toEpochSecond() }.toList()
    }.filter { it > nowS && it !in booked }
  }

  fun distanceTo(s: JsonObject, st: JsonObject): Double {
    val dy = ((s.dbl("lat") ?: 0.0) - (st.dbl("lat") ?: 0.0)) * 111000; val dx = ((s.dbl("lon") ?: 0.0) - (st.dbl("lon") ?: 0.0)) * 91000
    return Math.round(Math.sqrt(dx * dx + dy * dy)).toDouble()
  }
}
