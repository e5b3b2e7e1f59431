// Stand-in for the app's server: the API endpoints (<api>/6/<path>), each answer computed from the
// request and the in-memory Store.
package jp.pelvofen.stubs

import java.time.LocalDate
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.jsonObject

class Req(val body: JsonObject, val session: Session?) {
  fun int(k: String) = body.int(k)
  fun need(k: String) = body.int(k) ?: throw ApiError(400, "required", "$k is required", "validation", mapOf(k to listOf("required" to "入力してください")))
  fun str(k: String) = body.str(k)
  fun bool(k: String) = body.bool(k)
  fun ints(k: String) = body.ints(k)
  /** Refuses the request (validation error) when one of the named fields is missing or blank. */
  fun required(vararg ks: String) = ks.filter { str(it).isNullOrBlank() }.takeIf { it.isNotEmpty() }
    ?.let { e -> throw ApiError(400, "validation", "入力内容を確認してください", "validation", e.associateWith { listOf("required" to "入力してください") }) }
}

private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
/** Why an address is refused (empty or malformed), or null. */
fun emailError(e: String?) = when { e.isNullOrBlank() -> "メールアドレスを入力してください"; !EMAIL.matches(e) -> "メールアドレスの形式が正しくありません"; else -> null }

class Endpoints(private val st: Store) {
  companion object { val sessionFree = setOf("session/initiate", "session/migrate", "session/refresh", "ping") }

  private fun Req.me(): User? = session?.userId?.let { st.users[it] }
  private fun Req.member(): User = me() ?: throw loginRequired()

  /** scrolling_key is the offset of the next page (sent as a string, read as either). */
  private fun <T> page(r: Req, all: List<T>, count: Boolean = false, size: Int = 20, map: (T) -> Any?): JsonObject {
    val from = r.body["scrolling_key"]?.let { (it as? JsonPrimitive)?.content?.toIntOrNull() } ?: 0
    val n = r.int("limit") ?: r.int("size") ?: size
    val items = all.drop(from).take(n)
    val next = if (from + n < all.size) (from + n).toString() else null
    return if (count) o("total_count" to all.size, "scrolling_key" to next, "items" to items.map(map)) else o("scrolling_key" to next, "items" to items.map(map))
  }
  private fun toggle(set: MutableSet<Int>, id: Int, wanted: Boolean?): Boolean {
    val on = wanted ?: (id !in set)
    if (on) set += id else set -= id
    return on
  }
  private fun <T> byIds(r: Req, get: (Int) -> T?) = r.ints("ids").associate { it.toString() to get(it) }

  // ---- photos ----
  private fun timeline(r: Req, filter: (Photo) -> Boolean): JsonObject {
    val masked = if (r.bool("apply_timeline_filter") == true) r.me()?.maskedUsers.orEmpty() else emptySet()
    return page(r, st.visiblePhotos().filter { it.userId !in masked && filter(it) }) { st.photo(it) }
  }
  private fun photoSearch(r: Req): List<Photo> {
    val b = r.body
    val me = r.me()
    val kw = listOfNotNull(b.str("keyword")).flatMap { it.split(' ', '　') }.filter { it.isNotBlank() } + b.strs("phrases")
    var list = st.visiblePhotos().filter { p ->
      (b.ints("tags").all { it in p.tags }) && (b.ints("salons").isEmpty() || p.salons.any { it in b.ints("salons") }) &&
        p.salons.none { it in b.ints("exclude_salons") } && (b.ints("menus").isEmpty() || p.menus.any { it in b.ints("menus") }) &&
        (b.ints("users").isEmpty() || p.userId in b.ints("users")) && p.userId !in b.ints("exclude_users") && p.id !in b.ints("exclude") &&
        (b.str("part").let { it == null || it == "all" || it == p.part }) &&
        (b.int("price_from")?.let { (p.price ?: -1) >= it } ?: true) && (b.int("price_to")?.let { p.price != null && p.price!! <= it } ?: true) &&
        (b.int("min_like_count")?.let { st.likeCount(p) >= it } ?: true) && (b.int("max_like_count")?.let { st.likeCount(p) <= it } ?: true) &&
        (b.long("date_from")?.let { p.created >= it } ?: true) && (b.long("date_to")?.let { p.created <= it } ?: true) &&
        kw.all { w -> p.memo.contains(w) || p.tags.any { st.tags[it]?.str("name") == w } } && b.strs("exclude_phrases").none { p.memo.contains(it) } &&
        (b.bool("only_liked") != true || (me != null && p.id in me.likes)) && (b.bool("only_following") != true || (me != null && p.userId in me.following)) &&
        (b.bool("reservable") != true || p.menus.isNotEmpty()) && (b.int("ec_product")?.let { e -> p.ingredients.any { it.int("ec_product_id") == e } } ?: true) &&
        (b.bool("has_recipe") != true || p.ingredients.isNotEmpty() || p.steps.isNotEmpty())
    }
    val order = (b["order"] as? JsonPrimitive)?.content
    if (order == "2" || order == "3") list = list.sortedByDescending { st.likeCount(it) }
    return list
  }

  private fun albumsVisible(r: Req) = st.albums.values.filter { (it.public && !it.isDefault) || it.ownerId == r.me()?.id }.sortedByDescending { it.updated }
  private fun defaultAlbum(u: User) = st.albums.values.firstOrNull { it.ownerId == u.id && it.isDefault }
    ?: Album(st.nextId(), u.id, "お気に入り", "", mutableListOf(), emptyList(), false, false, null, true, st.now(), st.now()).also { st.albums[it.id] = it }
  private fun ownAlbum(r: Req, id: Int) = st.albums[id]?.takeIf { it.ownerId == r.member().id } ?: throw notFound("album")

  // ---- salons ----
  private fun salonSearch(r: Req): List<JsonObject> {
    val b = r.body
    val me = r.me()
    val kw = b.str("keyword")?.trim().orEmpty()
    val dates = b.strs("reservable_dates").map { LocalDate.parse(it) }
    val list = st.salons.values.filter { s ->
      val c = st.cities[s.str("city_id")]!!
      (b.ints("pref_ids").isEmpty() || c.int("prefecture_id") in b.ints("pref_ids")) &&
        (b.ints("major_city_ids").isEmpty() || c.int("major_city_id") in b.ints("major_city_ids")) &&
        (b.strs("city_ids").isEmpty() || s.str("city_id") in b.strs("city_ids")) &&
        (b.ints("station_ids").isEmpty() || s.ints("station_ids").any { it in b.ints("station_ids") }) &&
        (kw.isEmpty() || listOf("name", "name_kana", "headline", "address").any { s.str(it)?.contains(kw) == true } || st.menus(s).any { it.str("title")!!.contains(kw) }) &&
        s.ints("feature_ids").containsAll(b.ints("feature_ids")) && s.ints("gel_ids").containsAll(b.ints("gel_ids")) &&
        (b.ints("budget_ids").isEmpty() || s.int("budget_id") in b.ints("budget_ids")) &&
        (b.ints("menu_category_ids").isEmpty() || st.menus(s).any { m -> m.ints("category_ids").any { it in b.ints("menu_category_ids") } }) &&
        (b.ints("specialty_ids").isEmpty() || s.objs("practitioners").any { p -> p.ints("specialty_ids").any { it in b.ints("specialty_ids") } }) &&
        (b.bool("prefer_instant_reservation") != true || s.bool("instant") == true) && (b.bool("has_job_post") != true || s.bool("job") == true) &&
        (b.bool("can_pay_online") != true || s.str("online_payment") != "unacceptable") && (b.bool("can_pay_locally") != true || s.str("online_payment") != "required") &&
        b.ints("payment_method_ids").all { when (it) { -1 -> s.bool("cash") != false; -2 -> 1 in s.ints("payment_method_ids"); else -> it in s.ints("payment_method_ids") } } &&
        (b.bool("bookmarked") != true || (me != null && s.int("id") in me.salonBookmarks)) &&
        (dates.isEmpty() || st.openSlots(s, null, 60).any { t -> java.time.Instant.ofEpochSecond(t).atZone(Store.ZONE).toLocalDate() in dates })
    }
    return list
  }
  private fun salonOf(id: Int?) = id?.let { st.salons[it] } ?: throw notFound("salon")

  private fun talkRecord(u: User, s: JsonObject): JsonObject {
    val ev = st.talks.filter { it.userId == u.id && it.salonId == s.int("id") }
    val last = ev.maxByOrNull { it.created }
    return o("salon" to st.simpleSalon(s), "latest_message" to last?.content, "latest_message_datetime" to (last?.created ?: st.now()),
      "unread_count" to ev.count { it.bySalon && !it.read }, "muted" to (s.int("id") in u.mutedSalons),
      "ongoing_reservations" to st.reservations.values.filter { it.userId == u.id && it.salonId == s.int("id") && it.status in listOf(2, 3, 6) }.map { st.reservation(it) },
      "id" to s.int("id"), "salon_id" to s.int("id"))
  }
  private fun thanks(r: Reservation) = o("id" to r.thanks!!.int("id"), "customer_name" to r.name, "message" to r.thanks.str("message"), "images" to emptyList<Any>(), "reservation" to st.reservation(r))
  private fun talkSalons(u: User) = st.talks.filter { it.userId == u.id }.sortedByDescending { it.created }.map { it.salonId }.distinct().mapNotNull { st.salons[it] }

  private fun article(a: JsonObject, me: User?) = o("id" to a.int("id"), "title" to a.str("title"), "description" to a.str("description"),
    "eyecatch" to st.image("article/${a.int("id")}", 1280, 640), "open_datetime" to a.long("open"), "pr_flag" to (a.bool("pr_flag") == true),
    "bookmark_count" to st.users.values.count { a.int("id") in it.articleBookmarks }, "newer_version_id" to null)

  /** Notices for the user (public ones and their own), or for one of their salons with [salonId]. */
  private fun notices(me: User?, salonId: Int?) = st.notifications.filter { n -> n.int("user_id").let { it == null || it == me?.id } && n.int("salon_id") == salonId &&
    (salonId == null || salonId in me?.data?.ints("salon_ids").orEmpty()) }
  /** Unread counts by category, every category of the notices listed (UpdateLastId.forSalon marks a salon read by the user map's keys). */
  private fun unread(list: List<JsonObject>, read: Map<Int, Int>) =
    st.notifications.map { it.int("category")!! }.toSortedSet().associate { c -> c.toString() to list.count { it.int("category") == c && it.int("id")!! > (read[c] ?: 0) } }
  private val spaces = listOf("trend", "recipe", "news", "user_guide", "salon_guide", "campaign", "release_notes", "recommend", "commerce", "faq")
  private val theme = o("color_base_text" to "#333333", "color_0" to "#ffffff", "color_1" to "#f5c6d0", "color_2" to "#e88a9e", "color_3" to "#cccccc", "color_4" to "#999999",
    "color_header1" to "#333333", "color_header2" to "#555555", "color_link_button" to "#e88a9e", "color_link_button_text" to "#ffffff", "id" to 1, "name" to "default")
  /** An article space with the categories its articles use. */
  private fun space(path: String) = o("id" to spaces.indexOf(path) + 1, "name" to path, "path" to path, "disable_navigation" to false, "theme" to theme, "meta_title" to path,
    "meta_description" to "", "valid_flag" to true, "categories" to st.data.objs("article_categories").filter { c -> st.articles.values.any { it.str("space") == path && c.int("id") in it.ints("category_ids") } }
      .map { JsonObject(it + o("meta_title" to it.str("name"), "meta_description" to "", "path_name" to it.str("code"))) })

  /** The salon target without a salon id lists the notices to every salon of the member. */
  private fun notificationsFor(r: Req) = (if (r.str("target") == "salon" && r.int("salon_id") == null) r.me()?.data?.ints("salon_ids").orEmpty().flatMap { notices(r.me(), it) }
    else notices(r.me(), r.int("salon_id"))).filter { n ->
    (r.int("category") == null || n.int("category") == r.int("category")) && (r.ints("categories").isEmpty() || n.int("category") in r.ints("categories")) }
    .sortedByDescending { it.int("id") }

  private fun event(e: JsonObject) = o("id" to e.int("id"), "organizer" to o("id" to 1, "name" to "Pelvofen", "icon" to st.image("organizer/1", 200, 200)),
    "kind" to e.str("kind"), "pelvofen_lab_category" to e.str("category"), "title" to e.str("title"), "description" to e.str("description"),
    "has_rich_description" to false, "place" to e.str("place"), "address" to e.str("address"), "location" to null, "entry_begun" to true,
    "entry_ended" to (e.long("entry_end")!! < st.now()), "application_address_required" to false, "acceptable_salon_plans" to emptyList<Any>(),
    "acceptable_partners" to emptyList<Any>(), "for_salon" to false, "salon_url_required" to false, "cancelable" to true, "cancel_deadline" to null,
    "images" to listOf(st.image("event/${e.int("id")}", 1280, 640)), "pr_flag" to false, "aborted" to false,
    "schedules" to listOf(o("id" to e.int("id"), "title" to e.str("title"), "visible" to true, "entry_begin_datetime" to 1700000000, "entry_end_datetime" to e.long("entry_end"),
      "entry_begun" to true, "entry_ended" to (e.long("entry_end")!! < st.now()), "open_datetime" to e.long("open"), "close_datetime" to e.long("open")!! + 7200,
      "in_cancelable_period" to true, "tickets" to listOf(o("id" to e.int("id"), "title" to "一般", "price" to e.int("price"), "in_cancelable_period" to true, "entry_count" to 0, "questions" to emptyList<Any>())))))

  /** 14 days of open times ([spots] shapes each day's list) with a mark for how many there are. */
  private fun simpleCalendar(s: JsonObject, practitionerId: Int?, spots: (List<String>) -> Any) = st.openSlots(s, practitionerId).let { slots ->
    (1..14L).map { d -> val date = LocalDate.now(Store.ZONE).plusDays(d)
      val day = slots.filter { java.time.Instant.ofEpochSecond(it).atZone(Store.ZONE).toLocalDate() == date }
      o("date" to date.toString(), "spots" to spots(day.map { java.time.Instant.ofEpochSecond(it).atZone(Store.ZONE).toLocalTime().toString() + ":00" }),
        "mark" to when { day.isEmpty() -> "off"; day.size < 5 -> "few"; else -> "many" }, "national_holiday" to st.data.objs("holidays").any { it.str("date") == date.toString() }) } }

  /** A member whose address is unconfirmed sends the code account/issue_email_confirmation_code mailed; a right code confirms it. */
  private fun checkMail(r: Req, me: User) {
    if (me.mailConfirmed) return
    if (me.mailCode == null || r.str("mail_confirmation_code") != me.mailCode)
      throw ApiError(400, "validation", "メールアドレスの認証が必要です", "validation", mapOf("mail_confirmation_code" to listOf("invalid" to "認証コードが正しくありません")))
    me.mailConfirmed = true
  }


  // ---- payment stand-in (intents are kept, never paid) ----
  private fun intent(i: Intent) = o("id" to i.id, "client_secret" to i.id + "_secret_" + i.userId)
  private fun ownIntent(r: Req) = st.intents[r.str("payment_intent_id")]?.takeIf { it.userId == r.member().id && !it.abandoned } ?: throw notFound("payment intent")
  private fun card(me: User, id: String?) = me.cards.firstOrNull { it.str("id") == id }?.str("id") ?: throw ApiError(400, "nb.payment_method.not_found", "お支払い方法が見つかりません")

  /** A design's part as its menus tell: foot when one of them is in the フット menu category. */
  private fun partOf(menus: List<Int>) = st.data.objs("menu_categories").filter { it.str("name") == "フット" }.map { it.int("id") }
    .let { foot -> if (menus.any { m -> st.menuOf(m)?.second?.ints("category_ids").orEmpty().any { it in foot } }) "foot" else "hand" }
  private fun nailnote(id: Int, b: JsonObject) = o("id" to id, "salon" to st.salons[b.int("salon_id")]?.let(st::simpleSalon),
    "practitioner" to st.practitionerOf(b.int("practitioner_id"))?.let { (s, p) -> st.salonPractitioner(s, p) }, "gels" to b.str("gels").orEmpty(),
    "visited_date" to b.str("visited_date"), "duration" to b.int("duration"), "price" to b.int("price"), "memo" to b.str("memo").orEmpty(),
    "images" to b.arr("media").map { ((it as? JsonPrimitive)?.content ?: it.jsonObject.str("data").orEmpty()).removePrefix(st.site() + "img/").trimEnd('/') }.map { st.image(it) })
  private fun saveNailnote(r: Req, id: Int): Int { r.required("visited_date"); st.nailnotes[id] = r.member().id to r.body; return id }
  private fun ownNailnote(r: Req) = r.need("id").takeIf { st.nailnotes[it]?.first == r.member().id } ?: throw notFound("nailnote")

  private fun featured(f: JsonObject) = o("id" to f.int("id"), "title" to f.str("title"), "keyword" to f.str("keyword"), "open_datetime" to f.long("open"),
    "photos" to photoSearch(Req(o("keyword" to f.str("keyword")), null)).take(20).map(st::photo),
    "related_article" to st.articles.values.firstOrNull { it.str("title")!!.contains(f.str("keyword")!!) || it.str("content")!!.contains(f.str("keyword")!!) }?.let { article(it, null) })
  private fun featuredAll() = st.data.objs("featured").filter { it.long("open")!! <= st.now() }.sortedByDescending { it.long("open") }

  /** Page views of one design or album (the app's PV urls end in "<kind>?id=<id>"), as their times. */
  private fun pvs(kind: String, id: Int) = st.pageViews.filter { Regex("$kind\\?id=$id(\\D|$)").containsMatchIn(it.first) }.map { it.second }
  private fun window(k: String, ts: Collection<Long>) = arrayOf("${k}_in_last_date" to ts.count { it > st.now() - 86400 }, "${k}_in_last_week" to ts.count { it > st.now() - 7 * 86400 })

  private fun ownRecipe(map: MutableMap<Int, JsonObject>, r: Req) = map[r.need("id")]?.takeIf { it.int("owner_id") == r.member().id } ?: throw notFound("item")
  private fun saveBrand(r: Req, id: Int): JsonObject { r.required("name")
    return o("id" to id, "name_group" to r.str("name")!!.take(1), "name" to r.str("name"), "keywords" to r.body.strs("keywords"), "owner_id" to r.member().id).also { st.recipeBrands[id] = it } }
  private fun saveProduct(r: Req, id: Int): JsonObject { r.required("name"); if (r.int("brand_id") !in st.recipeBrands) throw notFound("brand")
    return o("id" to id, "brand_id" to r.int("brand_id"), "name" to r.str("name"), "web_site_url" to r.str("web_site_url"), "image" to r.str("image"), "owner_id" to r.member().id).also { st.recipeProducts[id] = it } }

  private fun practitionerSearch(r: Req) = salonSearch(r).flatMap { s -> s.objs("practitioners").filter { p -> r.ints("specialty_ids").let { it.isEmpty() || p.ints("specialty_ids").any(it::contains) } }.map { s to it } }
  private fun bookingRequests(me: User?, id: Int) = o("requested" to (me != null && id in me.bookingRequests), "count" to st.users.values.count { id in it.bookingRequests },
    "icons" to st.users.values.filter { id in it.bookingRequests }.take(5).map { st.image("user/${it.id}", 200, 200) })
  private fun areaCount(filter: (JsonObject) -> Boolean) = st.salons.values.count(filter)
  private fun likes(me: User?, id: Int) = o("liked" to (me != null && id in me.productLikes), "count" to st.users.values.count { id in it.productLikes })

  /** The end (exclusive, Unix seconds) of a ranking's period: its date's day, week (span 1) or month (span 2). */
  private fun rankingEnd(r: Req): Long {
    val d = r.str("date")?.let { LocalDate.parse(it) } ?: LocalDate.now(Store.ZONE)
    return when (r.int("span")) { 1 -> d.plusWeeks(1); 2 -> d.plusMonths(1); else -> d.plusDays(1) }.atStartOfDay(Store.ZONE).toEpochSecond()
  }
  private fun ranking(items: List<Pair<Int, Int>>, limit: Int?, item: (Int) -> Any?) =
    items.sortedByDescending { it.second }.take(limit ?: 20).mapIndexed { i, (id, score) -> o("rank" to i + 1, "score" to score, "item_id" to id, "item" to item(id)) }

  private val table: Map<String, (Req) -> Any?> = mapOf(
    // ---- start ----
    "session/initiate" to { _ -> st.newSession().let { o("hash_key" to it.key, "refresh_token" to it.refreshToken) } },
    "session/migrate" to { r ->
      // An older key of a known session carries its user over; anything else starts a guest session.
      val old = listOfNotNull(r.str("hash_key"), r.str("owner_pelvofen_auth_key")).firstNotNullOfOrNull { st.sessions[it] }
      st.newSession(old?.userId ?: -st.nextId()).let { o("hash_key" to it.key, "refresh_token" to it.refreshToken) }
    },
    "session/refresh" to { r ->
      val old = r.str("hash_key")?.let { st.sessions[it] }?.takeIf { it.refreshToken == r.str("refresh_token") }
        ?: throw ApiError(401, "nb.session.not_found", "セッションを更新できません")
      st.sessions.remove(old.key)
      st.newSession(old.userId).let { o("hash_key" to it.key, "refresh_token" to it.refreshToken) }
    },
    "ping" to { _ -> null },
    "start" to { r ->
      o("ignore_notice" to false,
        "photo_tags" to o("categories" to st.data.objs("tag_categories"), "tags" to st.tags.values.map { st.describedTag(it) }),
        "salon_plans" to listOf("basic", "light", "premium", "platinum", "business", "monitor").map { o("plan" to it, "should_simplify_on_list" to (it == "basic"), "ec_user_class" to if (it == "basic") "user" else "salon") },
        "ec_user_classes" to listOf(o("value" to "user", "base_point_return_rate" to 0.01, "free_shipping_count" to 0), o("value" to "salon", "base_point_return_rate" to 0.02, "free_shipping_count" to 1)),
        "account" to r.me()?.let { st.accountInfo(it) }, "timestamp" to st.now(), "tax_rate" to 0.1, "online_payment_minimum_capturable_amount" to 100,
        "banners" to o("top" to st.articles.values.filter { it.bool("pr_flag") == true }.map { o("id" to it.int("id"), "image" to st.image("banner/${it.int("id")}", 1280, 640), "linked_url" to "/article/${it.int("id")}", "pr_flag" to true) },
          "design_search_condition" to emptyList<Any>()))
    },
    "update_device_token" to { r -> r.me()?.deviceToken = r.str("device_token").orEmpty(); null },
    "rpv" to { r -> synchronized(st.pageViews) { r.body.objs("items").forEach { st.pageViews += it.str("url").orEmpty() to (it.long("timestamp") ?: st.now()) } }; null },
    "get_holidays" to { r ->
      val min = r.str("min_date") ?: "0000-01-01"; val max = r.str("max_date") ?: "9999-12-31"
      st.data.objs("holidays").filter { it.str("date")!! in min..max }
    },
    "salon/search/get_regions_with_pref" to { _ ->
      st.data.objs("regions").map { r -> JsonObject(r + ("prefectures" to j(r.objs("prefectures").map { st.prefecture(it.int("id")!!) }))) }
    },
    "enter_webview" to { r -> st.site().let { "${it}webview/${r.str("context").orEmpty()}/?s=${r.session?.key.orEmpty()}" } },
    "account/login/webview" to { r ->
      val uid = r.str("token_hash")?.let { st.loginTokens.remove(it) } ?: throw ApiError(400, "nb.authorization_failed", "認証に失敗しました")
      r.session!!.userId = uid
      o("user_id" to uid, "method" to "webview_token", "service" to "pelvofen", "registered" to true)
    },
    "account/login/password" to { r ->
      val u = st.users.values.firstOrNull { it.email == r.str("user_key") && it.password == r.str("password") }
        ?: throw ApiError(400, "nb.authorization_failed", "メールアドレスかパスワードが違います")
      r.session!!.userId = u.id
      o("user_id" to u.id, "method" to "id_and_password", "service" to "pelvofen", "registered" to true)
    },
    "account/me" to { r -> st.accountInfo(r.member()) },
    "account/logout" to { r -> r.session!!.userId = -st.nextId(); true },
    "account/update_profile" to { r -> val u = r.member(); val t = r.body.strs("targets"); if ("nickname" in t) r.required("nickname")
      u.data = JsonObject(u.data + t.associate { (if (it == "phone_number") "tel" else it) to (r.body[it] ?: JsonNull) })
      if ("nickname" in t) u.displayName = r.str("nickname")!!; if ("self_introduction_text" in t) u.intro = r.str("self_introduction_text").orEmpty(); null },
    "account/issue_auth_continue_token" to { r -> java.util.UUID.randomUUID().toString().also { st.continueTokens[it] = r.str("destination_url").orEmpty() } },
    "access_shortened_url" to { r -> r.str("shortened_url")?.let { st.site() + it.substringAfter("/t/").let { c -> "article/$c" } } },
    "generate_temporary_media_upload_url" to { r ->
      val key = "tmp/" + java.util.UUID.randomUUID()
      o("url" to st.site() + "upload", "fields" to mapOf("key" to key, "Content-Type" to (r.str("content_type") ?: "image/jpeg")), "s3_key" to key,
        "s3tmp_url" to st.site() + "img/$key/", "presigned_url" to st.site() + "upload?key=$key")
    },
    "get_brands" to { _ -> st.data.objs("brands").map { JsonObject(it + ("logo" to st.image("brand/${it.int("id")}", 200, 200))) } },
    "post_feedback" to { r -> r.required("body"); st.feedback += "${r.str("title").orEmpty()}\n${r.str("body")}"; null },

    // ---- photos ----
    "photo/timeline/new" to { r -> timeline(r) { true } },
    "photo/timeline/recommended" to { r -> timeline(r) { st.likeCount(it) > 0 } },
    "photo/timeline/following" to { r -> val me = r.member(); timeline(r) { it.userId in me.following } },
    "photo/timeline/liked" to { r -> val me = r.member(); timeline(r) { it.id in me.likes } },
    "photo/timeline/mine" to { r -> val me = r.member(); timeline(r) { it.userId == me.id } },
    "photo/timeline/user" to { r -> val id = r.need("user_id"); timeline(r) { it.userId == id } },
    "photo/timeline/near" to { r -> timeline(r) { it.salons.isNotEmpty() } },
    "photo/byids" to { r -> byIds(r) { st.photos[it]?.let(st::photo) } },
    "photo/toggle_like" to { r ->
      val p = st.photos[r.need("id")] ?: throw notFound("photo")
      val me = r.member(); val on = toggle(me.likes, p.id, r.bool("liked")); if (on) st.likedAt[me.id to p.id] = st.now() else st.likedAt.remove(me.id to p.id)
      o("liked" to on, "count" to st.likeCount(p))
    },
    "photo/add_comment" to { r ->
      val me = r.member(); val p = st.photos[r.need("id")] ?: throw notFound("photo")
      val text = r.str("text")?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "required", "コメントを入力してください", "validation", mapOf("text" to listOf("required" to "入力してください")))
      synchronized(st.comments) { st.comments += Comment(st.nextId(), p.id, me.id, text, st.now()) }; null
    },
    "photo/delete_comment" to { r ->
      val me = r.member(); val c = st.comments.firstOrNull { it.id == r.need("id") } ?: throw notFound("comment")
      if (c.userId != me.id && st.photos[c.photoId]?.userId != me.id) throw ApiError(403, "forbidden", "削除できません")
      synchronized(st.comments) { st.comments.remove(c) }; null
    },
    "photo/users_liked" to { r -> page(r, st.users.values.filter { r.need("id") in it.likes }) { st.user(it.id) } },
    "photo/search" to { r -> page(r, photoSearch(r), count = true) { st.photo(it) } },
    "photo/list_neighboring_ids" to { r ->
      val all = st.visiblePhotos().map { it.id }; val i = all.indexOf(r.need("photo_id"))
      o("scrolling_key" to null, "items" to if (i < 0) emptyList() else all.subList(maxOf(0, i - 10), minOf(all.size, i + 11)))
    },
    "photo/popular_then" to { r -> page(r, count = true, all = st.visiblePhotos().sortedByDescending { st.likeCount(it) }) { st.photo(it) } },
    "photo/find_hash_tags" to { r ->
      val prefix = r.str("prefix").orEmpty().removePrefix("#")
      st.visiblePhotos().flatMap { p -> Regex("#(\\S+)").findAll(p.memo).map { it.groupValues[1] to p } }.filter { it.first.startsWith(prefix) }
        .groupBy { it.first }.map { (w, ps) -> o("word" to w, "photo_count" to ps.size, "create_datetime" to ps.minOf { it.second.created }, "update_datetime" to ps.maxOf { it.second.created }) }
    },
    "photo/create" to { r ->
      val me = r.member()
      val media = r.body.arr("media").map { (it as? JsonPrimitive)?.content ?: it.jsonObject.str("data").orEmpty() }
      if (media.isEmpty()) throw ApiError(400, "required", "画像を選択してください", "validation", mapOf("media" to listOf("required" to "画像を選択してください")))
      val p = Photo(st.nextId(), me.id, r.str("memo").orEmpty(), r.ints("tags"), r.ints("salons"), r.ints("menus"), r.int("price"), partOf(r.ints("menus")), 0, st.now(), media,
        r.body.arr("recipe_instructions"), r.body.objs("recipe_ingredients"))
      st.photos[p.id] = p; p.id
    },
    "photo/update" to { r ->
      val p = st.photos[r.need("id")]?.takeIf { it.userId == r.member().id } ?: throw notFound("photo")
      r.str("memo")?.let { p.memo = it }; if ("tags" in r.body) p.tags = r.ints("tags"); if ("salons" in r.body) p.salons = r.ints("salons")
      if ("menus" in r.body) p.menus = r.ints("menus"); if ("price" in r.body) p.price = r.int("price")
      if ("recipe_instructions" in r.body) p.steps = r.body.arr("recipe_instructions"); if ("recipe_ingredients" in r.body) p.ingredients = r.body.objs("recipe_ingredients"); p.id
    },
    "photo/delete" to { r -> val p = st.photos[r.need("id")]?.takeIf { it.userId == r.member().id } ?: throw notFound("photo"); st.photos.remove(p.id); st.albums.values.forEach { it.photoIds.remove(p.id) }; p.id },
    "photo/for_edit" to { r ->
      val p = st.photos[r.need("id")]?.takeIf { it.userId == r.member().id } ?: throw notFound("photo")
      o("id" to p.id, "memo" to p.memo, "price" to p.price, "tags" to p.tags, "salons" to p.salons, "menus" to p.menus, "images" to p.images.map { st.image(it) },
        "recipe_instructions" to p.steps, "recipe_ingredients" to p.ingredients)
    },

    // ---- albums ----
    "photo/album/list" to { r -> page(r, albumsVisible(r).filter { a -> (r.int("owner_id")?.let { a.ownerId == it } ?: true) && (r.bool("exclude_default_album") != true || !a.isDefault) &&
      (r.ints("photo_ids").isEmpty() || a.photoIds.any { it in r.ints("photo_ids") }) && (r.ints("salon_ids").isEmpty() || a.salonIds.any { it in r.ints("salon_ids") }) }) { st.album(it) } },
    "photo/album/list_mine" to { r -> val me = r.member(); page(r, albumsVisible(r).filter { it.ownerId == me.id && (r.bool("public") == null || it.public == r.bool("public")) && (r.bool("exclude_default_album") != true || !it.isDefault) &&
      (r.ints("photo_ids").isEmpty() || it.photoIds.any { p -> p in r.ints("photo_ids") }) }) { st.album(it) } },
    "photo/album/fetch" to { r -> st.albums[r.need("id")]?.let(st::album) ?: throw notFound("album") },
    "photo/album/fetch_default" to { r -> st.album(defaultAlbum(r.member())) },
    "photo/album/byids" to { r -> byIds(r) { st.albums[it]?.let(st::album) } },
    "photo/album/create" to { r ->
      val me = r.member()
      val t = r.str("title")?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "required", "タイトルを入力してください", "validation", mapOf("title" to listOf("required" to "入力してください")))
      Album(st.nextId(), me.id, t, r.str("description").orEmpty(), r.ints("photo_ids").filter { it in st.photos }.toMutableList(), r.ints("salon_ids"), r.bool("public") != false, false, null, false, st.now(), st.now()).also { st.albums[it.id] = it }.id
    },
    "photo/album/update" to { r -> ownAlbum(r, r.need("id")).run { title = r.str("title") ?: title; r.bool("public")?.let { public = it }; description = r.str("description") ?: description; if ("salon_ids" in r.body) salonIds = r.ints("salon_ids"); updated = st.now() }; null },
    "photo/album/delete" to { r -> st.albums.remove(ownAlbum(r, r.need("id")).id); null },
    "photo/album/add_items" to { r -> ownAlbum(r, r.need("id")).run { r.ints("photo_ids").filter { it !in photoIds && it in st.photos }.let { photoIds += it }; updated = st.now() }; null },
    "photo/album/remove_items" to { r -> ownAlbum(r, r.need("id")).run { photoIds.removeAll(r.ints("photo_ids").toSet()); updated = st.now() }; null },
    "photo/album/add_items_to_default" to { r ->
      val a = defaultAlbum(r.member()); val added = r.ints("photo_ids").filter { it !in a.photoIds && it in st.photos }
      a.photoIds += added; a.updated = st.now(); o("added_photo_ids" to added, "album" to st.album(a))
    },
    "photo/album/add_items_for_screenshot" to { r ->
      val me = r.member(); var created = false
      val a = st.albums.values.firstOrNull { it.ownerId == me.id && it.title == "スクリーンショット" }
        ?: Album(st.nextId(), me.id, "スクリーンショット", "", mutableListOf(), emptyList(), false, false, null, false, st.now(), st.now()).also { st.albums[it.id] = it; created = true }
      val added = r.ints("photo_ids").filter { it !in a.photoIds && it in st.photos }
      a.photoIds += added; a.updated = st.now(); o("album_created" to created, "added_photo_ids" to added, "album" to st.album(a))
    },
    "photo/album/list_items" to { r -> val a = st.albums[r.need("id")] ?: throw notFound("album"); page(r, a.photoIds.reversed().mapNotNull { st.photos[it] }, count = true) { st.photo(it) } },
    "photo/album/ids_by_photos" to { r -> val me = r.member(); r.ints("photo_ids").associate { p -> p.toString() to st.albums.values.filter { it.ownerId == me.id && p in it.photoIds }.map { it.id } } },
    "photo/album/bookmark/toggle" to { r -> val id = r.need("album_id"); o("bookmarked" to toggle(r.member().albumBookmarks, id, r.bool("bookmarked")), "count" to st.users.values.count { id in it.albumBookmarks }) },
    "photo/album/bookmark/list" to { r -> val me = r.member(); page(r, me.albumBookmarks.mapNotNull { st.albums[it] }) { st.album(it) } },
    "photo/album/bookmark/users" to { r -> page(r, st.users.values.filter { r.need("id") in it.albumBookmarks }) { st.user(it.id) } },
    "photo/album/list_recommended" to { r -> page(r, albumsVisible(r).filter { !it.isDefault && it.photoIds.isNotEmpty() }.sortedByDescending { it.photoIds.size }) { st.album(it) } },
    "photo/album/list_pickups" to { r -> page(r, albumsVisible(r).filter { it.pickup && (r.str("tag") == null || it.tag == r.str("tag")) }) { st.album(it) } },
    "photo/album/pickups" to { r -> albumsVisible(r).filter { it.pickup && (r.str("tag") == null || it.tag == r.str("tag")) }.map { st.album(it) } },
    "photo/album/following" to { r -> val me = r.member(); albumsVisible(r).filter { it.ownerId in me.following && !it.isDefault }.map { st.album(it) } },
    "photo/album/search" to { r -> val kw = r.str("keyword").orEmpty(); page(r, albumsVisible(r).filter { !it.isDefault && (it.title.contains(kw) || it.description.contains(kw)) && (r.bool("empty") == true || it.photoIds.isNotEmpty()) }, count = true) { st.album(it) } },

    // ---- salons ----
    "salon/search/ids" to { r -> salonSearch(r).map { it.int("id") } },
    "salon/search/result" to { r -> page(r, salonSearch(r), count = true) { st.salon(it) } },
    "salon/byids" to { r -> byIds(r) { st.salons[it]?.let(st::salon) } },
    "salon/menu/byids" to { r -> byIds(r) { id -> st.menuOf(id)?.let { (s, m) -> st.menu(s, m) } } },
    "salon/limited_menus" to { _ -> emptyList<Any>() },
    "salon/pv" to { r -> val days = (r.str("min_date") ?: "0000-01-01")..(r.str("max_date") ?: "9999-12-31")
      pvs("nail-salon\\.detail", salonOf(r.need("salon_id")).int("id")!!).count { java.time.Instant.ofEpochSecond(it).atZone(Store.ZONE).toLocalDate().toString() in days } },
    "salon/phonecallhistory" to { r -> salonOf(r.need("salon_id")).str("phone_number") },
    "salon/recommendation" to { r -> st.salons.values.filter { s -> val c = st.cities[s.str("city_id")]!!
      (r.ints("salon_ids").isEmpty() || s.int("id") in r.ints("salon_ids")) && (r.ints("pref_ids").isEmpty() || c.int("prefecture_id") in r.ints("pref_ids")) &&
        (r.body.strs("city_ids").isEmpty() || s.str("city_id") in r.body.strs("city_ids")) && (r.ints("station_ids").isEmpty() || s.ints("station_ids").any(r.ints("station_ids")::contains)) &&
        (r.body.strs("train_line_ids").isEmpty() || s.ints("station_ids").any { st.stations[it]!!.strs("line_ids").any(r.body.strs("train_line_ids")::contains) }) &&
        (r.bool("reservable_only") != true || st.openSlots(s, null).isNotEmpty()) }
      .sortedByDescending { st.salonBookmarks(it.int("id")!!) + st.salonReviews(it.int("id")!!).size }.take(r.int("limit") ?: 10).map { it.int("id") } },
    "salon/bookmark/toggle" to { r -> val id = salonOf(r.need("salon_id")).int("id")!!; o("bookmarked" to toggle(r.member().salonBookmarks, id, r.bool("bookmarked")), "count" to st.salonBookmarks(id)) },
    "salon/bookmark/list" to { r -> val me = r.member(); page(r, me.salonBookmarks.mapNotNull { st.salons[it] }) { st.salon(it) } },
    "salon/menu/bookmark/toggle" to { r -> val id = r.need("menu_id"); o("bookmarked" to toggle(r.member().menuBookmarks, id, r.bool("bookmarked")), "count" to st.users.values.count { id in it.menuBookmarks }) },
    "salon/menu/bookmark/list" to { r -> val me = r.member(); page(r, me.menuBookmarks.mapNotNull { st.menuOf(it) }, count = true) { (s, m) -> o("menu" to st.menu(s, m), "salon" to st.simpleSalon(s), "id" to m.int("id")) } },
    "salon/search/get_search_condition_master" to { _ -> conditionMaster() },
    "salon/search/master" to { _ -> JsonObject(conditionMaster() + o("regions" to st.data.objs("regions").map { o("id" to it.int("id"), "name" to it.str("name")) },
      "prefectures" to st.prefectures.keys.map { st.prefecture(it) }, "major_cities" to st.data.objs("major_cities"), "cities" to st.cities.values.toList(),
      "train_companies" to st.data.objs("train_companies"), "train_lines" to st.data.objs("train_lines"), "stations" to st.stations.keys.map { st.station(it) },
      "salons" to st.salons.values.map { s -> o("id" to s.int("id"), "name" to s.str("name"), "name_kana" to s.str("name_kana"), "address_public" to true, "location" to o("lat" to s.dbl("lat"), "lon" to s.dbl("lon")),
        "city_id" to s.str("city_id"), "budget_id" to s.int("budget_id"), "instant_booking_enabled" to (s.bool("instant") == true), "acceptable_customers" to "all", "reservable_flag" to true,
        "station_ids" to s.ints("station_ids"), "feature_ids" to s.ints("feature_ids"), "gel_ids" to s.ints("gel_ids"), "credit_card_ids" to emptyList<Int>(), "payment_method_ids" to s.ints("payment_method_ids"),
        "menu_category_ids" to st.menus(s).flatMap { it.ints("category_ids") }.distinct()) })) },
    "area/get_cities" to { r -> r.body.strs("ids").associateWith { st.cities[it] } },
    "area/get_stations" to { r -> byIds(r) { if (it in st.stations) st.station(it) else null } },
    "salon/reservation/get_tax_rate" to { _ -> 0.1 },
    "salon/reservation/simple_calendars" to { r -> r.ints("salon_ids").associate { id -> id.toString() to st.salons[id]?.let { s -> simpleCalendar(s, null) { mapOf("0" to it) } } } },
    "salon/reservation/simple_calendars_for_practitioners" to { r -> r.ints("practitioner_ids").associate { id -> id.toString() to st.practitionerOf(id)?.let { (s, _) -> simpleCalendar(s, id) { it } } } },
    "salon/reservation/info" to { r ->
      val s = salonOf(r.need("id"))
      val slots = st.openSlots(s, null)
      val days = slots.map { java.time.Instant.ofEpochSecond(it).atZone(Store.ZONE).toLocalDate() }.distinct()
      o("salon" to st.salon(s), "limited_menus" to emptyList<Any>(),
        "calendar" to o("dates" to days.map { o("date" to it.toString(), "opening" to s.str("open") + ":00", "closing" to s.str("close") + ":00", "holiday_flag" to false, "national_holiday_flag" to false) },
          "times" to slots.map { java.time.Instant.ofEpochSecond(it).atZone(Store.ZONE).toLocalTime().toString() + ":00" }.distinct().sorted(),
          "datetimes" to slots.map { t -> o("datetime" to t, "available" to s.objs("practitioners").map { it.int("id") }.filter { p -> t in st.openSlots(s, p) }, "unvisitable" to emptyList<Int>()) },
          "practitioner_ids" to s.objs("practitioners").map { it.int("id") }, "prep_duration" to 0, "timestamp" to st.now(), "timespans" to emptyList<Any>()),
        "questions" to emptyList<Any>(), "booking_notice" to "キャンセルは前日までにご連絡ください", "datetime_patterns" to emptyList<Any>(), "tax_rate" to 0.1,
        "online_payment_price_range" to o("minimum_with_point" to 100, "minimum" to 100, "maximum" to 1000000), "online_payment_point_return_rate" to 0.01,
        "defaults" to o("first_visit_flag" to r.me()?.let { me -> st.reservations.values.none { it.userId == me.id && it.salonId == s.int("id") } }, "question_answers" to o()),
        "is_regular_customer" to false)
    },
    "salon/reservation/make" to { r ->
      val me = r.member(); val s = salonOf(r.need("salon_id"))
      val errors = listOf("name", "name_kana", "tel").filter { r.str(it).isNullOrBlank() }.associateWith { listOf("required" to "入力してください") }.toMutableMap()
      val menus = r.ints("menus").filter { id -> st.menus(s).any { it.int("id") == id } }
      if (menus.isEmpty()) errors["menus"] = listOf("required" to "メニューを選択してください")
      val t = r.body.arr("datetimes").firstNotNullOfOrNull { (it as? JsonPrimitive)?.content?.toDoubleOrNull()?.toLong() }
      if (t == null) errors["datetimes"] = listOf("required" to "日時を選択してください")
      if (errors.isNotEmpty()) throw ApiError(400, "validation", "入力内容を確認してください", "validation", errors)
      checkMail(r, me)
      // Payment stand-in: an intent is never paid, so a booking that must be paid online is refused.
      if (r.str("payment_intent_id") != null || s.str("online_payment") == "required") throw ApiError(402, "nb.payment.not_completed", "オンライン決済が完了していません")
      synchronized(st) {
        if (t!! !in st.openSlots(s, r.int("practitioner_id"))) throw ApiError(409, "unavailable", "選択した日時は予約できません")
        val res = Reservation(st.nextId(), me.id, s.int("id")!!, menus, t, if (s.bool("instant") == true) 3 else 2, r.int("practitioner_id"),
          r.str("name")!!, r.str("name_kana")!!, r.str("tel")!!, r.str("free_input").orEmpty(), st.now())
        st.reservations[res.id] = res
        st.talks += TalkEvent(st.nextId(), res.salonId, me.id, true, "reservation", "予約を受け付けました", null, null, false, st.now())
      }
      o("notification_enabled" to me.deviceToken.isNotEmpty())
    },
    "salon/reservation/list" to { r ->
      val me = r.member(); val status = r.ints("status")
      page(r, st.reservations.values.filter { it.userId == me.id && (r.int("salon_id") == null || it.salonId == r.int("salon_id")) && (status.isEmpty() || it.status in status) }.sortedByDescending { it.datetime }) { st.reservation(it) }
    },
    "salon/reservation/cancel" to { r ->
      val res = st.reservations[r.need("id")]?.takeIf { it.userId == r.member().id } ?: throw notFound("reservation")
      if (res.status !in listOf(2, 3, 6)) throw ApiError(400, "not_cancelable", "この予約はキャンセルできません")
      res.status = 4; null
    },
    "salon/reservation/for_review_request" to { r -> r.me()?.let { me -> st.reservations.values.filter { it.userId == me.id && it.status == 5 && st.reviews.values.none { v -> v.userId == me.id && v.salonId == it.salonId } }.maxByOrNull { it.datetime } }?.let { o("reservation" to st.reservation(it), "salon" to st.salon(st.salons[it.salonId]!!)) } },
    "salon/reservation/get_latest_unread_thanks" to { r -> r.me()?.let { me -> st.reservations.values.filter { it.userId == me.id && (it.thanks?.int("id") ?: 0) > (r.int("last_read_thanks_id") ?: 0) }.maxByOrNull { it.thanks!!.int("id")!! } }
      ?.let { o("salon" to st.salon(st.salons[it.salonId]!!), "thanks" to thanks(it)) } },

    // ---- reviews ----
    "salon/review/list" to { r ->
      val list = st.reviews.values.filter { v -> (r.int("salon_id")?.let { v.salonId == it } ?: true) && (r.int("user_id")?.let { v.userId == it } ?: true) &&
        (r.ints("practitioner_ids").isEmpty() || v.practitionerId in r.ints("practitioner_ids")) && (r.bool("pickup_flag") != true || v.pickup) }
        .sortedWith(compareByDescending<Review> { if (r.bool("pickup_first") == true && it.pickup) 1 else 0 }.thenByDescending { it.created })
      page(r, list, count = true) { st.fullReview(it) }
    },
    "salon/review/create" to { r -> saveReview(r, null) },
    "salon/review/update" to { r -> saveReview(r, st.reviews[r.need("id")]?.takeIf { it.userId == r.member().id } ?: throw notFound("review")) },
    "salon/review/delete" to { r -> st.reviews.remove((st.reviews[r.need("id")]?.takeIf { it.userId == r.member().id } ?: throw notFound("review")).id); null },
    "salon/review/for_edit" to { r -> st.fullReview(st.reviews[r.need("id")]?.takeIf { it.userId == r.member().id } ?: throw notFound("review")) },
    "salon/review/lookup_for_edit" to { r -> val me = r.member(); st.reviews.values.firstOrNull { it.userId == me.id && it.salonId == r.int("salon_id") && it.visitedDate == r.str("visited_date") }?.let { st.fullReview(it) } },
    "salon/review/get_salon_ids_for_request" to { r -> r.me()?.let { me -> st.reservations.values.filter { it.userId == me.id && it.status == 5 }.map { it.salonId }.distinct().filter { s -> st.reviews.values.none { it.userId == me.id && it.salonId == s } } }.orEmpty() },

    // ---- talks ----
    "salon_talk/list_talks" to { r -> val me = r.member(); page(r, talkSalons(me).filter { (it.int("id") in me.mutedSalons) == (r.bool("muted") == true) }) { talkRecord(me, it) } },
    "salon_talk/byids" to { r -> val me = r.member(); byIds(r) { id -> st.salons[id]?.let { talkRecord(me, it) } } },
    "salon_talk/list_events" to { r ->
      val me = r.member(); val kinds = r.body.strs("kinds")
      page(r, st.talks.filter { it.userId == me.id && it.salonId == r.int("salon_id") && (kinds.isEmpty() || it.kind in kinds) }.sortedWith(compareByDescending<TalkEvent> { it.created }.thenByDescending { it.id }), size = r.int("size") ?: 20) { e ->
        o("id" to e.id, "author" to if (e.bySalon) st.simpleUser(0) else st.simpleUser(me.id), "by_salon" to e.bySalon, "kind" to e.kind, "read_flag" to e.read,
          "content" to e.content, "image" to e.image?.let { st.image(it) }, "reservation" to null, "contact" to null, "thanks" to e.reservationId?.let { thanks(st.reservations[it]!!) },
          "stamp" to e.stampId?.let { id -> o("id" to id, "name" to st.data.objs("stamps").flatMap { it.objs("stamps") }.firstOrNull { it.int("id") == id }?.str("name").orEmpty(), "image" to st.image("stamp/$id", 200, 200)) },
          "create_datetime" to e.created, "disabled_flag" to false)
      }
    },
    "salon_talk/send_message" to { r ->
      val me = r.member(); val s = salonOf(r.need("salon_id"))
      val images = r.body.arr("images").map { (it as JsonPrimitive).content } + r.body.arr("media").map { (it as? JsonPrimitive)?.content ?: it.jsonObject.str("data").orEmpty() }
      val text = r.str("content").orEmpty()
      if (text.isBlank() && images.isEmpty() && r.int("stamp_id") == null) throw ApiError(400, "required", "メッセージを入力してください", "validation", mapOf("content" to listOf("required" to "入力してください")))
      synchronized(st.talks) {
        if (text.isNotBlank()) st.talks += TalkEvent(st.nextId(), s.int("id")!!, me.id, false, "message", text, null, null, true, st.now())
        images.forEach { st.talks += TalkEvent(st.nextId(), s.int("id")!!, me.id, false, "image", "", it, null, true, st.now()) }
        r.int("stamp_id")?.let { st.talks += TalkEvent(st.nextId(), s.int("id")!!, me.id, false, "stamp", "", null, it, true, st.now()) }
      }; null
    },
    "salon_talk/update_read_flag" to { r -> val me = r.member(); st.talks.filter { it.userId == me.id && it.salonId == r.int("salon_id") }.forEach { it.read = true }; null },
    "salon_talk/update_muted" to { r -> toggle(r.member().mutedSalons, r.need("salon_id"), r.bool("muted")); null },
    "salon_talk/list_stamps" to { r -> page(r, st.data.objs("stamps")) { g -> o("id" to g.int("id"), "name" to g.str("name"), "image" to st.image("stamp-group/${g.int("id")}", 200, 200),
      "stamps" to g.objs("stamps").map { o("id" to it.int("id"), "name" to it.str("name"), "image" to st.image("stamp/${it.int("id")}", 200, 200)) }) } },

    // ---- notifications ----
    "notification/list" to { r -> page(r, notificationsFor(r)) { n -> o("id" to n.int("id"), "open_datetime" to n.long("open"), "close_datetime" to n.long("open")!! + 86400 * 365 * 10,
      "image_url" to st.site() + "img/notification/${n.int("id")}/", "message" to n.str("message"), "action" to n.str("action"), "category" to n.int("category")) } },
    "notification/update_last_id" to { r -> r.me()?.let { me -> r.body["last_ids"]?.jsonObject?.forEach { (k, v) -> k.toIntOrNull()?.let { me.lastRead[it] = (v as JsonPrimitive).intOrNull ?: 0 } } }; null },
    "notification/update_last_ids" to { r -> r.me()?.let { me -> val d = r.body["data"] as? JsonObject
      (d?.get("user") as? JsonObject)?.forEach { (c, v) -> me.lastRead[c.toInt()] = v.jsonPrimitive.int }
      (d?.get("salon") as? JsonObject)?.forEach { (s, m) -> m.jsonObject.forEach { (c, v) -> me.salonLastRead.getOrPut(s.toInt()) { mutableMapOf() }[c.toInt()] = v.jsonPrimitive.int } } }; null },
    "notification/unread_counts" to { r -> val me = r.me()
      o("user" to unread(notices(me, null), me?.lastRead.orEmpty()), "salon" to me?.data?.ints("salon_ids").orEmpty().associate { it.toString() to unread(notices(me, it), me!!.salonLastRead[it].orEmpty()) }) },

    // ---- articles, events ----
    "article/search" to { r ->
      val me = r.me(); val kw = r.str("keyword").orEmpty(); val spaces = r.body.strs("space_paths")
      val list = st.articles.values.filter { a -> (kw.isEmpty() || listOf("title", "description", "content").any { a.str(it)!!.contains(kw) }) && a.int("id") !in r.ints("exclude_ids") &&
        (spaces.isEmpty() || a.str("space") in spaces) && (r.ints("category_ids").isEmpty() || a.ints("category_ids").any { it in r.ints("category_ids") }) &&
        (r.ints("photo_tag_ids").isEmpty() || a.ints("tag_ids").any { it in r.ints("photo_tag_ids") }) && (r.body.strs("tag_values").isEmpty() || a.strs("tag_values").any { it in r.body.strs("tag_values") }) && (r.ints("salon_ids").isEmpty() || a.ints("salon_ids").any { it in r.ints("salon_ids") }) &&
        (r.bool("pr_flag") == null || (a.bool("pr_flag") == true) == r.bool("pr_flag")) && (r.bool("bookmarked") != true || (me != null && a.int("id") in me.articleBookmarks)) }
        .sortedByDescending { if (r.str("order") in listOf("pv", "weekly_pv")) it.long("pv") else it.long("open") }
      page(r, list, count = true, size = r.int("size") ?: 20) { article(it, me) }
    },
    "article/fetch" to { r ->
      val a = st.articles[r.need("id")] ?: throw notFound("article")
      JsonObject(article(a, r.me()) + o("space" to space(a.str("space")!!), "theme" to theme,
        "categories" to st.data.objs("article_categories").filter { it.int("id") in a.ints("category_ids") }.map { JsonObject(it + o("meta_title" to it.str("name"), "meta_description" to "")) },
        "writers" to emptyList<Any>(),
        "nodes" to listOf(o("kind" to "paragraph", "data" to o(), "lines" to emptyList<Int>(), "children" to listOf(o("kind" to "text", "children" to emptyList<Any>(), "data" to o("text" to a.str("content")), "lines" to emptyList<Int>())))) +
          a.objs("widgets").map { JsonObject(it + o("children" to emptyList<Any>(), "lines" to emptyList<Int>())) },
        "footer_nodes" to emptyList<Any>(), "meta_title" to a.str("title"), "meta_description" to a.str("description"), "update_datetime" to a.long("open")))
    },
    "article/bookmark/toggle" to { r -> val id = r.need("article_id"); o("bookmarked" to toggle(r.member().articleBookmarks, id, r.bool("bookmarked")), "count" to st.users.values.count { id in it.articleBookmarks }) },
    "article/awarded_items" to { _ -> st.data.objs("awards") },
    "event/list" to { r ->
      val me = r.me(); val cats = r.body.strs("pelvofen_lab_categories")
      page(r, st.events.values.filter { e -> (cats.isEmpty() || e.str("category") in cats) && (r.bool("only_bookmarked") != true || (me != null && e.int("id") in me.eventBookmarks)) &&
        (r.bool("only_applied") != true || (me != null && me.id in e.ints("applied_user_ids"))) && (r.bool("exclude_entry_ended") != true || e.long("entry_end")!! > st.now()) }.sortedByDescending { it.long("open") }) { event(it) }
    },
    "event/bookmark/toggle" to { r -> val id = r.need("event_id"); o("bookmarked" to toggle(r.member().eventBookmarks, id, r.bool("bookmarked")), "count" to st.users.values.count { id in it.eventBookmarks }) },

    // ---- rankings ----
    // dates per span (0 daily, 1 weekly, 2 monthly, 3 all), newest first; a ranking counts what was made up to its period's end
    "ranking/dates" to { _ -> val y = LocalDate.now(Store.ZONE).minusDays(1)
      mapOf("0" to (0..6L).map { y.minusDays(it) }, "1" to (0..7L).map { y.with(java.time.DayOfWeek.MONDAY).minusWeeks(it) },
        "2" to (0..23L).map { y.withDayOfMonth(1).minusMonths(it) }, "3" to listOf(y)).mapValues { (_, l) -> l.map(LocalDate::toString) } },
    "ranking/photo" to { r -> val end = rankingEnd(r)
      ranking(st.visiblePhotos().filter { it.created < end && (r.int("kind") != 2 || it.part == "foot") && (r.int("kind") != 1 || it.part == "hand") }.map { it.id to st.likeCount(it) }, r.int("limit")) { st.photos[it]?.let(st::photo) } },
    "ranking/user" to { r -> val end = rankingEnd(r)
      ranking(st.users.values.filter { it.data.bool("manicurist_flag") == true }.map { u -> u.id to if (r.int("kind") == 2) st.users.values.count { u.id in it.following }
        else st.visiblePhotos().filter { it.userId == u.id && it.created < end }.sumOf { st.likeCount(it) } }, r.int("limit")) { st.user(it) } },
    "ranking/salon" to { r -> val end = rankingEnd(r)
      ranking(st.salons.values.filter { s -> r.int("prefecture").let { it == null || st.cities[s.str("city_id")]!!.int("prefecture_id") == it } }
        .map { s -> s.int("id")!! to st.salonBookmarks(s.int("id")!!) + st.salonReviews(s.int("id")!!).count { it.created < end } }, r.int("limit")) { st.salons[it]?.let(st::salon) } },

    // ---- users ----
    "user/byids" to { r -> byIds(r) { if (it in st.users) st.user(it) else null } },
    "user/toggle_follow" to { r ->
      val me = r.member(); val id = r.need("id").takeIf { it in st.users && it != me.id } ?: throw notFound("user")
      o("followed" to toggle(me.following, id, r.bool("followed")), "follower" to (me.id in st.users[id]!!.following), "actor_following_count" to me.following.size,
        "target_follower_count" to st.users.values.count { id in it.following })
    },
    "user/follower_users" to { r -> page(r, st.users.values.filter { r.need("id") in it.following }) { st.user(it.id) } },
    "user/following_users" to { r -> page(r, st.users[r.need("id")]?.following.orEmpty().mapNotNull { st.users[it] }) { st.user(it.id) } },
    "user/search" to { r -> val kw = r.str("keyword").orEmpty(); page(r, st.users.values.filter { it.displayName.contains(kw) && (r.bool("manicurist_flag") == null || it.data.bool("manicurist_flag") == r.bool("manicurist_flag")) }, count = true) { st.user(it.id) } },
    "user/get_recommended_users" to { r -> val me = r.me(); st.users.values.filter { it.id != me?.id && it.id !in me?.following.orEmpty() }.map { st.user(it.id) } },
    "user/list_timeline_filtered_users" to { r -> page(r, r.member().maskedUsers.mapNotNull { st.users[it] }) { st.user(it.id) } },
    "user/toggle_timeline_filter" to { r -> toggle(r.member().maskedUsers, r.need("user_id"), r.bool("masked")) },

    // ---- account: e-mail, payment (Stripe stand-in), sharing ----
    "account/issue_email_confirmation_code" to { r -> val me = r.member(); emailError(me.email)?.let { throw ApiError(400, "nb.email.not_registered", it) }
      // Unlike a real confirmation mail, nothing is sent here: the zero-padded four-digit code
      // (0000 to 9999) is only printed to standard output and kept in mailCode, where checkMail
      // later compares it.
      me.mailCode = "%04d".format(java.util.Random().nextInt(10000)); println("stand-in mail to ${me.email}: 認証コード ${me.mailCode}"); null },
    "account/update_email" to { r -> val me = r.member(); val e = r.str("email")?.trim()
      emailError(e)?.let { throw ApiError(400, "validation", it, "validation", mapOf("email" to listOf("invalid" to it))) }
      if (st.users.values.any { it.email == e && it !== me }) throw ApiError(400, "validation", "このメールアドレスは使用されています", "validation", mapOf("email" to listOf("used" to "このメールアドレスは使用されています")))
      me.email = e!!; me.mailConfirmed = false; me.mailCode = null; null },
    "account/list_stripe_payment_methods" to { r -> r.member().cards.map { c -> o("id" to c.str("id"), "payload" to JsonObject(c - "id" + ("type" to j("card")))) } },
    "account/detach_stripe_payment_methods" to { r -> val me = r.member(); me.cards.remove(me.cards.first { it.str("id") == card(me, r.str("payment_method_id")) }); null },
    "account/create_stripe_setup_intent" to { r -> intent(Intent("seti_" + st.nextId(), r.member().id, 0, "")) },
    "account/create_stripe_payment_intent" to { r -> val me = r.member(); val s = salonOf(r.need("salon_id"))
      if (s.str("online_payment") == "unacceptable") throw ApiError(400, "nb.online_payment.unacceptable", "このサロンはオンライン決済を利用できません")
      if (r.need("amount") < 100) throw ApiError(400, "validation", "金額が不正です", "validation", mapOf("amount" to listOf("invalid" to "100円以上でご利用ください")))
      intent(Intent("pi_" + st.nextId(), me.id, r.need("amount"), card(me, r.str("payment_method_id"))).also { st.intents[it.id] = it }) },
    "account/update_stripe_payment_intent" to { r -> intent(ownIntent(r).apply { r.int("amount")?.let { amount = it }; r.str("payment_method_id")?.let { methodId = card(r.member(), it) } }) },
    "account/confirm_stripe_payment_intent" to { r -> ownIntent(r); throw ApiError(402, "nb.payment.not_completed", "決済を完了できませんでした") },
    "account/abandon_stripe_payment_intent" to { r -> intent(ownIntent(r).apply { abandoned = true }) },
    "account/sharable" to { r -> val me = r.member(); r.body.strs("targets").ifEmpty { listOf("facebook", "twitter") }.associateWith { it in me.data.strs("linked_sns") } },
    "account/list_instagram_photos" to { r -> page(r, r.member().data.objs("instagram")) { it } },

    // ---- salon talk, contact ----
    "salon_talk/fetch" to { r -> talkRecord(r.member(), salonOf(r.need("salon_id"))) },
    "salon/contact/make" to { r -> val me = r.member(); val s = salonOf(r.need("salon_id")); r.required("name", "name_kana", "tel", "content"); checkMail(r, me)
      st.talks += TalkEvent(st.nextId(), s.int("id")!!, me.id, false, "contact", r.str("content")!!, null, null, true, st.now())
      o("notification_enabled" to me.deviceToken.isNotEmpty()) },

    // ---- notification preferences ----
    "notification/preference/get_info" to { r -> val me = r.member()
      fun groups(salonId: Int?) = st.data.objs("notification_groups").filter { (it.bool("salon") == true) == (salonId != null) }.map { g -> o("group_id" to g.int("group_id"), "group_name" to g.str("group_name"),
        "sort_priority" to g.int("group_id"), "preferences" to g.arr("categories").map { c -> c.jsonArray.let { (id, name) -> o("category" to id, "category_name" to name, "enabled" to ("${salonId ?: 0}:$id" !in me.prefsOff), "mutable" to true) } }) }
      o("preferences_for_user" to groups(null), "preferences_for_salons" to me.data.ints("salon_ids").associate { it.toString() to groups(it) }, "preferences" to groups(null),
        "do_not_disturb" to me.doNotDisturb, "do_not_disturb_hour_begin" to 22, "do_not_disturb_hour_end" to 8) },
    "notification/preference/set" to { r -> val me = r.member(); "${r.int("salon_id") ?: 0}:${r.need("category")}".let { if (r.bool("enabled") == false) me.prefsOff += it else me.prefsOff -= it }; null },
    "notification/preference/set_do_not_disturb" to { r -> r.member().doNotDisturb = r.bool("do_not_disturb") == true; null },
    "notification/push_test" to { r -> if (r.member().deviceToken.isEmpty()) throw ApiError(400, "nb.device_token.not_found", "端末が登録されていません"); null },

    // ---- designs: featured, trend words, analysis, recipes ----
    "photo/get_featured" to { _ -> featuredAll().firstOrNull()?.let { f -> JsonObject(featured(f) + ("histories" to j(featuredAll().drop(1).map { o("id" to it.int("id"), "title" to it.str("title"), "keyword" to it.str("keyword"), "open_datetime" to it.long("open")) }))) } },
    "photo/list_featured" to { r -> page(r, featuredAll()) { featured(it) } },
    "photo/trend_words" to { _ -> val mon = LocalDate.now(Store.ZONE).with(java.time.DayOfWeek.MONDAY)
      o("begin" to mon.minusWeeks(1).toString(), "end" to mon.minusDays(1).toString(), "items" to st.visiblePhotos().flatMap { p -> p.tags.mapNotNull { st.tags[it]?.str("name") }.map { it to p } }
        .groupBy({ it.first }, { it.second }).entries.sortedByDescending { e -> e.value.sumOf { st.likeCount(it) } }.mapIndexed { i, (w, ps) -> o("rank" to i + 1, "prev_rank" to null, "word" to w, "photo_ids" to ps.map { it.id }) }) },
    "photo/album/analysis" to { r -> o("total_pv" to pvs("design\\.album\\.detail", ownAlbum(r, r.need("id")).id).size) },
    "photo/analysis" to { r -> val p = st.photos[r.need("id")]?.takeIf { it.userId == r.member().id } ?: throw notFound("photo")
      val pv = pvs("design\\.detail", p.id); val liked = st.likedAt.filterKeys { it.second == p.id }.values; val albums = st.albums.values.filter { p.id in it.photoIds }.map { it.updated }
      o(*window("pv", pv), *window("like_count", liked), *window("album_count", albums), "min_date_for_total_pv" to java.time.Instant.ofEpochSecond(p.created).atZone(Store.ZONE).toLocalDate().toString(),
        "total_pv" to pv.size, "total_like_count" to st.likeCount(p), "total_album_count" to albums.size) },
    "photo/recipe/get_brands" to { r -> st.recipeBrands.values.filter { it.int("owner_id").let { o -> o == null || o == r.me()?.id } }.map(st::recipeBrand) },
    "photo/recipe/create_brand" to { r -> st.recipeBrand(saveBrand(r, st.nextId())) },
    "photo/recipe/update_brand" to { r -> st.recipeBrand(saveBrand(r, ownRecipe(st.recipeBrands, r).int("id")!!)) },
    "photo/recipe/delete_brand" to { r -> st.recipeBrands.remove(ownRecipe(st.recipeBrands, r).int("id")); null },
    "photo/recipe/get_products" to { r -> byIds(r) { st.recipeProducts[it]?.let(st::recipeProduct) } },
    "photo/recipe/list_products" to { r -> val kw = r.str("keyword").orEmpty()
      page(r, st.recipeProducts.values.filter { p -> p.int("id") !in r.ints("excluded_ids") && p.int("owner_id").let { it == null || it == r.me()?.id } &&
        (p.str("name")!!.contains(kw) || st.recipeBrands[p.int("brand_id")]?.str("name")?.contains(kw) == true) }) { st.recipeProduct(it) } },
    "photo/recipe/list_ec_products" to { r -> val kw = r.str("keyword").orEmpty(); page(r, st.ecProducts.values.filter { it.int("id") !in r.ints("excluded_ids") && (it.str("name")!!.contains(kw) || it.str("brand")!!.contains(kw)) }, count = true) { st.ecProduct(it) } },
    "photo/recipe/create_product" to { r -> st.recipeProduct(saveProduct(r, st.nextId())) },
    "photo/recipe/update_product" to { r -> st.recipeProduct(saveProduct(r, ownRecipe(st.recipeProducts, r).int("id")!!)) },
    "photo/recipe/delete_product" to { r -> st.recipeProducts.remove(ownRecipe(st.recipeProducts, r).int("id")); null },

    // ---- store products, their ranking, lottery ----
    "commerce/product/byids" to { r -> byIds(r) { st.ecProducts[it]?.let(st::ecProduct) } },
    "commerce/product/check_likes" to { r -> r.ints("product_ids").associate { it.toString() to likes(r.me(), it) } },
    "commerce/product/toggle_like" to { r -> val id = r.need("product_id").takeIf { it in st.ecProducts } ?: throw notFound("product"); toggle(r.member().productLikes, id, r.bool("liked")); likes(r.me(), id) },
    "ranking/get_ec_product_categories" to { _ -> st.data.objs("ec_categories") },
    "ranking/ec_product_date" to { _ -> LocalDate.now(Store.ZONE).minusDays(1).toString() },
    "ranking/ec_product" to { r -> o("items" to st.ecProducts.values.filter { r.int("category_id").let { c -> c == null || c == it.int("category_id") } }
      .sortedByDescending { e -> likes(null, e.int("id")!!).int("count")!! + if (r.bool("order_by_delta") == true) 0 else e.int("sales")!! }.take(r.int("limit") ?: 20).map(st::ecProduct)) },
    "lottery/can_draw" to { r -> r.me()?.let { LocalDate.now(Store.ZONE).toString() !in it.lotteryDays } ?: false },
    "lottery/draw" to { r -> val me = r.member(); val day = LocalDate.now(Store.ZONE)
      val reward = ((me.id * 31 + day.toEpochDay()) % 5 + 1).toInt() * 10; val dup = !me.lotteryDays.add(day.toString()); if (!dup) me.points += reward
      o("reward_point_amount" to reward, "duplicated" to dup) },

    // ---- nailnote ----
    "nailnote/list" to { r -> val me = r.member(); val key = r.body["scrolling_key"] as? JsonObject; val n = r.int("limit") ?: 20
      val all = st.nailnotes.filter { it.value.first == me.id }.map { it.key to it.value.second }.sortedWith(compareByDescending<Pair<Int, JsonObject>> { it.second.str("visited_date") }.thenByDescending { it.first })
      val rest = key?.let { k -> all.dropWhile { it.first != k.int("id") }.drop(1) } ?: all
      o("scrolling_key" to rest.getOrNull(n - 1)?.takeIf { rest.size > n }?.let { o("id" to it.first, "visited_date" to it.second.str("visited_date")).toString() }, "items" to rest.take(n).map { nailnote(it.first, it.second) }) },
    "nailnote/fetch" to { r -> ownNailnote(r).let { nailnote(it, st.nailnotes[it]!!.second) } },
    "nailnote/create" to { r -> if (r.body.arr("media").isEmpty()) throw ApiError(400, "required", "ネイル写真を選択してください", "validation", mapOf("media" to listOf("required" to "ネイル写真を選択してください")))
      saveNailnote(r, st.nextId()) },
    "nailnote/update" to { r -> saveNailnote(r, ownNailnote(r)); null },
    "nailnote/delete" to { r -> st.nailnotes.remove(ownNailnote(r)); null },

    // ---- articles: spaces and the data of their widgets ----
    "article/space/fetch" to { r -> space(r.str("path") ?: spaces.getOrNull((r.int("id") ?: 0) - 1) ?: throw notFound("space")) },
    "article/data/bulk_get_salon_menus" to { r -> r.body.objs("conditions").map { c -> val s = st.salons[c.int("salon_id")]
      o("salon_id" to c.int("salon_id"), "missing" to (s == null), "menus" to s?.let { st.menus(it).filter { m -> (c.ints("categories").isEmpty() || m.ints("category_ids").any(c.ints("categories")::contains)) &&
        (c.ints("practitioners").isEmpty() || m.ints("practitioner_ids").isEmpty() || m.ints("practitioner_ids").any(c.ints("practitioners")::contains)) &&
        (c.ints("photos").isEmpty() || st.photos.values.any { p -> p.id in c.ints("photos") && m.int("id") in p.menus }) }.take(c.int("limit") ?: 10).map { m -> st.menu(it, m) } }.orEmpty()) } },
    "article/data/bulk_search_photos" to { r -> r.body.objs("conditions").map { c -> Req(c, r.session).let { cr -> page(cr, photoSearch(cr), count = true) { st.photo(it) } } } },
    "article/data/get_ec_products" to { r -> byIds(r) { st.ecProducts[it]?.let(st::ecProduct) } },
    "article/data/s3image" to { r -> r.ints("ids").associate { it.toString() to st.image("s3/$it") } },
    "article/data/share" to { r -> r.body.strs("urls").associateWith { u -> Regex("/(article|design|nail-salon)/(\\d+)/?$").find(u)?.destructured?.let { (k, id) -> when (k) {
      "article" -> st.articles[id.toInt()]?.let { o("url" to u, "image" to st.image("article/$id", 1280, 640), "title" to it.str("title"), "description" to it.str("description")) }
      "design" -> st.photos[id.toInt()]?.let { o("url" to u, "image" to st.image(it.images.first()), "title" to it.memo, "description" to st.users[it.userId]?.displayName.orEmpty()) }
      else -> st.salons[id.toInt()]?.let { o("url" to u, "image" to st.image("salon/$id"), "title" to it.str("name"), "description" to it.str("headline")) } } } } },

    // ---- salon search: areas, candidates, practitioners, prioritized, neighbours ----
    "area/get_major_cities" to { r -> byIds(r) { id -> st.data.objs("major_cities").firstOrNull { it.int("id") == id } } },
    "salon/popular_area/get_cities" to { r -> st.cities.values.filter { c -> r.int("prefecture_id").let { it == null || it == c.int("prefecture_id") } && r.int("major_city_id").let { it == null || it == c.int("major_city_id") } &&
      r.str("near_city_id").let { it == null || (it != c.str("id") && st.cities[it]?.int("prefecture_id") == c.int("prefecture_id")) } }
      .map { c -> c to areaCount { it.str("city_id") == c.str("id") } }.filter { it.second > 0 }.sortedByDescending { it.second }.take(r.int("limit") ?: 20)
      .map { (c, n) -> o("prefecture_id" to c.int("prefecture_id"), "major_city_id" to c.int("major_city_id"), "city_id" to c.str("id"), "name" to c.str("name"), "salon_count" to n) } },
    "salon/popular_area/get_stations" to { r -> val near = st.stations[r.int("near_station_id")]
      st.stations.values.map { it to st.cities[it.str("city_id")]!! }.filter { (s, c) -> r.int("prefecture_id").let { it == null || it == c.int("prefecture_id") } &&
        r.int("major_city_id").let { it == null || it == c.int("major_city_id") } && r.str("city_id").let { it == null || it == c.str("id") } &&
        r.str("train_line_id").let { it == null || it in s.strs("line_ids") } && (near == null || (near != s && near.strs("line_ids").any(s.strs("line_ids")::contains))) }
        .map { (s, c) -> Triple(s, c, areaCount { s.int("id") in it.ints("station_ids") }) }.filter { it.third > 0 }.sortedByDescending { it.third }.take(r.int("limit") ?: 20)
        .map { (s, c, n) -> o("prefecture_id" to c.int("prefecture_id"), "major_city_id" to c.int("major_city_id"), "city_id" to c.str("id"), "station_id" to s.int("id"), "name" to s.str("name"), "name_kana" to s.str("name_kana"), "salon_count" to n) } },
    "salon/search/get_companies_with_lines" to { r -> val pre = r.ints("prefecture_ids")
      st.data.objs("train_companies").map { c -> o("id" to c.int("id"), "name" to c.str("name"), "lines" to st.lines.values.filter { l -> l.int("company_id") == c.int("id") &&
        (pre.isEmpty() || l.ints("station_ids").any { st.cities[st.stations[it]?.str("city_id")]?.int("prefecture_id") in pre }) }.map { o("id" to it.str("id"), "name" to it.str("name")) }) }
        .filter { it.arr("lines").isNotEmpty() } },
    "salon/search/get_lines" to { r -> r.body.strs("line_ids").mapNotNull { st.lines[it] }.map { l -> o("id" to l.str("id"), "name" to l.str("name"),
      "stations" to l.ints("station_ids").mapNotNull { st.stations[it] }.map { s -> o("id" to s.int("id"), "name" to s.str("name"), "salon_count" to areaCount { s.int("id") in it.ints("station_ids") }) }) } },
    "salon/search/get_candidates" to { r -> st.candidates(r.str("text").orEmpty().trim()).take(r.int("limit") ?: 30) },
    "salon/search/lookup_area_candidates" to { r -> val text = r.str("text").orEmpty().trim(); val areas = st.candidates(text).filter { it["salon_id"] == null }
      (areas.firstOrNull { it.str("label") == text || text in it.strs("keywords") } ?: areas.firstOrNull())?.let { m -> o("matched" to m, "related" to areas - m) } },
    "salon/search/get_job_available_prefectures" to { _ -> st.salons.values.filter { it.bool("job") == true }.groupBy { st.cities[it.str("city_id")]!!.int("prefecture_id")!! }
      .map { (p, l) -> o("prefecture" to st.prefecture(p), "job_post_count" to l.size) } },
    "salon/search/practitioner/ids" to { r -> practitionerSearch(r).map { it.second.int("id") } },
    "salon/search/practitioner/result" to { r -> page(r, practitionerSearch(r), count = true) { (s, p) -> JsonObject(st.salonPractitioner(s, p) + o("salon" to st.salon(s),
      "users" to p.ints("user_ids").map(st::simpleUser), "recent_photos" to st.visiblePhotos().filter { it.userId in p.ints("user_ids") }.take(4).map(st::simplePhoto))) } },
    "salon/search/daily_reservable_salon_ids" to { _ -> val days = st.salons.values.associate { s -> s.int("id") to st.openSlots(s, null).map { java.time.Instant.ofEpochSecond(it).atZone(Store.ZONE).toLocalDate() }.toSet() }
      (0..13L).map { LocalDate.now(Store.ZONE).plusDays(it) }.map { d -> o("date" to d.toString(), "salon_ids" to days.filterValues { d in it }.keys) } },
    "salon/search/prioritized" to { r -> salonSearch(r).filter { it.str("plan") in setOf("premium", "platinum") }.take(r.int("limit") ?: 3).map(st::salon) },
    "salon/list_neighboring_ids" to { r -> val s = salonOf(r.need("salon_id"))
      page(r, st.salons.values.filter { it !== s }.sortedBy { o -> st.stations[o.ints("station_ids").first()]!!.let { st.distanceTo(s, it) } }) { it.int("id") } },
    "salon/get_online_booking_acceptance_request_info" to { r -> bookingRequests(r.me(), salonOf(r.need("salon_id")).int("id")!!) },
    "salon/toggle_online_booking_acceptance_request" to { r -> val id = salonOf(r.need("salon_id")).int("id")!!; toggle(r.member().bookingRequests, id, r.bool("requested")); bookingRequests(r.me(), id) },
    "salon/reservation/record_rwg_token" to { r -> salonOf(r.need("salon_id")); r.required("token"); r.session!!.rwgToken = r.str("token"); null },
  )

  private fun conditionMaster(): JsonObject {
    fun tagRecs(k: String) = st.data.objs(k).map { JsonObject(it + o("search_keyword" to it.str("name"), "description" to "")) }
    return o("budgets" to st.data.objs("budgets"), "features" to tagRecs("features"), "gels" to tagRecs("gels"), "credit_cards" to emptyList<Any>(),
      "payment_methods" to tagRecs("payment_methods"), "menu_categories" to tagRecs("menu_categories"), "specialties" to tagRecs("practitioner_tags"),
      "experiences" to emptyList<Any>(), "certifications" to emptyList<Any>(), "orders" to listOf(o("id" to 1, "name" to "おすすめ順"), o("id" to 4, "name" to "新着順")))
  }

  private fun saveReview(r: Req, old: Review?): JsonObject {
    val me = r.member(); val s = salonOf(r.need("salon_id"))
    r.required("nickname", "visited_date", "comment")
    if (old == null) checkMail(r, me)
    val images = r.body.arr("images").mapNotNull { (it as? JsonPrimitive)?.takeIf { p -> p.isString }?.content }
    synchronized(st.reviews) {
      if (old == null) Review(st.nextId(), me.id, s.int("id")!!, r.str("nickname")!!, r.str("visited_date")!!, r.need("rate"), r.str("comment")!!, r.int("practitioner_id"), images, st.now(), st.now(), false).also { st.reviews[it.id] = it }
      else old.apply { nickname = r.str("nickname")!!; visitedDate = r.str("visited_date")!!; rate = r.need("rate"); comment = r.str("comment")!!; practitionerId = r.int("practitioner_id"); this.images = images; updated = st.now() }
    }
    return o("notification_enabled" to me.deviceToken.isNotEmpty())
  }

  fun handle(endpoint: String, r: Req): Any? {
    val h = table[endpoint] ?: throw ApiError(404, "unknown_endpoint", "unknown endpoint: $endpoint", "other")
    return synchronized(st) { h(r) }
  }
}
