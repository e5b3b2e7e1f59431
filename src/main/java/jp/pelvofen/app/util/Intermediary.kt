/*
 * Turns generated API records into the strings, flags, search requests and models the screens use,
 * grouped by domain into nested objects. Each extension helper has a twin that takes the receiver
 * as its first argument. Several helpers read shared state from NBPrefs and PelvofenSession, such
 * as login, server URL, tax rate and user class, so their results depend on who is logged in when
 * they run. The rest is networking glue: it turns errors from both API clients into one
 * ResponseError, routes common errors through receiveError, sets up HttpURLConnection requests and
 * reads query strings.
 */
package jp.pelvofen.app.util

import android.net.Uri
import android.os.Build
import java.net.HttpURLConnection
import java.net.ProtocolException
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.activity.LimitationActivity
import jp.pelvofen.app.api.common.NBApiOperations
import jp.pelvofen.app.api.common.NBSession
import jp.pelvofen.app.api.common.NBSessionApiOperations
import jp.pelvofen.app.api.common.NBSessionError
import jp.pelvofen.app.api.common.ResponseCategory
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.common.ResponseErrorData
import jp.pelvofen.app.api.common.ResponseErrorField
import jp.pelvofen.app.api.common.ResponseErrorItem
import jp.pelvofen.app.api.common.ServerError
import jp.pelvofen.app.api.generated.AccountIssueAuthContinueToken
import jp.pelvofen.app.api.generated.CoreModelsCommerceUser_classEcUserClass
import jp.pelvofen.app.api.generated.CoreModelsPhotosPhotoTagMasterVisibility
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicEventTime
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonAcceptableCustomers
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonBudget
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonContactKind
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonOnlinePaymentAcceptance
import jp.pelvofen.app.api.generated.CoreModelsSalonsPlanSalonPlan
import jp.pelvofen.app.api.generated.CoreModelsSalonsReservationsReservationStatus
import jp.pelvofen.app.api.generated.CoreSearchSalonSalonSearchOrder
import jp.pelvofen.app.api.generated.Either
import jp.pelvofen.app.api.generated.PhotoAlbumList
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecordForScrolling
import jp.pelvofen.app.api.generated.PhotoAlbumListMine
import jp.pelvofen.app.api.generated.SalonSearchIds
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord
import jp.pelvofen.app.api.generated.ServicesCommerceProductEcProductRecord
import jp.pelvofen.app.api.generated.ServicesCommerceProductEcProductRecordPricingGroupPricing
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumAlbumOrder
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecord
import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecordRecipeIngredient
import jp.pelvofen.app.api.generated.ServicesPhotosRecordTagsDescribedTagRecord
import jp.pelvofen.app.api.generated.ServicesRecordsAreaNestedCityRecord
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.api.generated.ServicesReservationRecordReservationRecord
import jp.pelvofen.app.api.generated.ServicesReservationRecordReservationStatusRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseBaseSalonRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseBaseSalonRecordTag
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSalonStationRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecordBooking
import jp.pelvofen.app.api.generated.ServicesSalonsRecordMenuSalonMenuGroupRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.api.generated.ServicesSalonsSearchMasterSalonTagRecord
import jp.pelvofen.app.api.generated.ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag
import jp.pelvofen.app.api.generated.ServicesSalonsSearchShared_conditionReservableTimingConditionsReservableTimeRange
import jp.pelvofen.app.api.generated.ServicesUsersRecordSalonUserSalonsRecordPractitioner
import jp.pelvofen.app.api.generated.ServicesUsersRecordUserRecord
import jp.pelvofen.app.api.generated.UtilsTaxIndication
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.album.DesignAlbum
import jp.pelvofen.app.model.album.DesignAlbums
import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.model.session.PelvofenSession
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object Intermediary {
	object ForPhoto {
		/**
		 * True only for DETAIL_ONLY visibility, while allVisible is true only for ALL; any other
		 * visibility value makes both false.
		 */
		fun ServicesPhotosRecordTagsDescribedTagRecord.detailOnly() = this.visibility == CoreModelsPhotosPhotoTagMasterVisibility.DETAIL_ONLY
		fun ServicesPhotosRecordTagsDescribedTagRecord.allVisible() = this.visibility == CoreModelsPhotosPhotoTagMasterVisibility.ALL

		/**
		 * Lists the tag's keywords other than its own name, joined by "," with no spaces; e.g.
		 * name "A" with keywords A, B, C gives "B,C", and a tag whose only keyword is its name
		 * gives "".
		 */
		fun ServicesPhotosRecordTagsDescribedTagRecord.subTagNames() = this.keywords
				.filter { it.word != this.name }
				.joinToString(",") { it.word }

		/**
		 * Only the first image is checked, so a video on a later image is not seen; a photo with
		 * no images gives false.
		 */
		fun ServicesPhotosRecordPhotoRecord.hasVideo() = this.images.firstOrNull()?.video != null

		/**
		 * Category ids and one tag id as plain Int constants, compared with the ids carried by tag
		 * records; ids 8 and 9 have no constant here.
		 */
		object Tag {
			const val CATEGORY_EDGE = 1
			const val CATEGORY_COLOR = 2
			const val CATEGORY_DESIGN = 3
			const val CATEGORY_PART = 4
			const val CATEGORY_EVENT = 5
			const val CATEGORY_MATERIAL = 6
			const val CATEGORY_TREATMENT_CASE = 7
			const val CATEGORY_CONTEST = 10
			const val CATEGORY_SHAPE = 11
			const val WHITE_COLOR_TAG_ID = 19
		}

		/**
		 * A status counts as ongoing for HANDLING or RESERVED only; awaitingPayment is true only
		 * for NEEDS_PAYMENT, and a status may be neither.
		 */
		fun ServicesReservationRecordReservationStatusRecord.ongoing() = this.value in arrayOf(CoreModelsSalonsReservationsReservationStatus.HANDLING, CoreModelsSalonsReservationsReservationStatus.RESERVED)
		fun ServicesReservationRecordReservationStatusRecord.awaitingPayment() = this.value == CoreModelsSalonsReservationsReservationStatus.NEEDS_PAYMENT

		// Forms called with the receiver as the first argument (Intermediary.ForPhoto.f(x, ...)).
		@JvmName("detailOnlyOf") fun detailOnly(receiver: ServicesPhotosRecordTagsDescribedTagRecord) = receiver.detailOnly()
		@JvmName("allVisibleOf") fun allVisible(receiver: ServicesPhotosRecordTagsDescribedTagRecord) = receiver.allVisible()
		@JvmName("subTagNamesOf") fun subTagNames(receiver: ServicesPhotosRecordTagsDescribedTagRecord) = receiver.subTagNames()
		@JvmName("hasVideoOf") fun hasVideo(receiver: ServicesPhotosRecordPhotoRecord) = receiver.hasVideo()
		@JvmName("ongoingOf") fun ongoing(receiver: ServicesReservationRecordReservationStatusRecord) = receiver.ongoing()
		@JvmName("awaitingPaymentOf") fun awaitingPayment(receiver: ServicesReservationRecordReservationStatusRecord) = receiver.awaitingPayment()
	}

	object ForArticle {
		/**
		 * Maps index 0 to 4 onto the five colour fields; any other index, e.g. 5 or -1, throws
		 * AssertionError, so callers must keep the index within 0..4.
		 */
		fun ServicesArticleThemeArticleThemeRecord.color(index: Int) = when (index) {
			0 -> this.color0
			1 -> this.color1
			2 -> this.color2
			3 -> this.color3
			4 -> this.color4
			else -> throw AssertionError("color index not found.($index)")
		}

		// Forms called with the receiver as the first argument (Intermediary.ForArticle.f(x, ...)).
		@JvmName("colorOf") fun color(receiver: ServicesArticleThemeArticleThemeRecord, index: Int) = receiver.color(index)
	}

	object ForEc {

		/**
		 * The price helpers are the package's top-level functions (GetPrice.kt etc.), which read the
		 * pricing of the user's class.
		 */
		suspend fun ServicesCommerceProductEcProductRecord.getPrice(excluding: Boolean): String = jp.pelvofen.app.util.getPrice(this, excluding)

		/**
		 * The package-qualified name is needed here: unqualified, the call would resolve to the
		 * ForEc twin below with the same parameters, which calls back into this extension and
		 * would recurse.
		 */
		suspend fun ServicesCommerceProductEcProductRecord.getBeforeDiscountPrice(): String = jp.pelvofen.app.util.getBeforeDiscountPrice(this)

		suspend fun ServicesCommerceProductEcProductRecord.getDiscountRate(): Float = jp.pelvofen.app.util.getDiscountRate(this)

		suspend fun ServicesCommerceProductEcProductRecord.getPointsEarned(pointReturnRate: Double): Int = jp.pelvofen.app.util.getPointsEarned(this, pointReturnRate)

		suspend fun ServicesCommerceProductEcProductRecord.getPointReturnRate(): Double = jp.pelvofen.app.util.getPointReturnRate(this)

		/**
		 * Picks the pricing block for the session's user class; the when covers all four classes,
		 * and the result is nullable because a block may be absent. It suspends because reading
		 * the user class from PelvofenSession suspends.
		 */
		suspend fun ServicesCommerceProductEcProductRecord.getPricing(): ServicesCommerceProductEcProductRecordPricingGroupPricing? {
			return when (PelvofenSession.getUserClass()) {
				CoreModelsCommerceUser_classEcUserClass.USER -> this.pricing.user
				CoreModelsCommerceUser_classEcUserClass.SALON -> this.pricing.salon
				CoreModelsCommerceUser_classEcUserClass.PRIMARY_SALON -> this.pricing.primarySalon
				CoreModelsCommerceUser_classEcUserClass.LIGHT_SALON -> this.pricing.lightSalon
			}
		}

		/**
		 * Summing the rates at 10000 times their size and scaling back limits floating-point
		 * drift; e.g. rates 0.01 and 0.02 give 100 + 200 = 300, then 0.03. An empty list gives
		 * 0.0.
		 */
		fun ServicesCommerceProductEcProductRecordPricingGroupPricing.additionalPointReturnRate(): Double {
			// 10000倍して合算してから戻す
			return this.additionalPoints.sumOf { it.rate * 10000.0 } / 10000.0
		}

		/**
		 * Uses the salon-scoped product page when the logged-in user has an EC context salon, and
		 * the store page otherwise, including when no one is logged in; e.g. id 42 with salon 7
		 * gives serverUrl + "sa/7/ec/product/42/". serverUrl is joined with no separator, so it
		 * must end in "/".
		 */
		private suspend fun getProductUrl(id: Int): String {
			val salonId = PelvofenSession.getLoginUser().let {
				it?.precedenceEcContext?.salonId
			}
			return if (salonId == null) {
				NBPrefs.instance().serverUrl + "store/product/$id/"
			} else {
				NBPrefs.instance().serverUrl + "sa/$salonId/ec/product/$id/"
			}
		}

		suspend fun ServicesCommerceProductEcProductRecord.getUrl(): String = getProductUrl(this.id)

		/**
		 * Only an ingredient linked to an EC product has a URL; one with no ecProductId throws
		 * AssertionError, so check ecProductId before calling.
		 */
		suspend fun ServicesPhotosRecordPhotoRecordRecipeIngredient.getUrl(): String {
			return (this.ecProductId?.let { getProductUrl(it) } ?: throw AssertionError("illegal operation."))
		}

		/**
		 * Gives "category / brand" when the product has a brand, and just the category name
		 * otherwise.
		 */
		fun ServicesCommerceProductEcProductRecord.categoryBrand() = this.brand?.let { "${this.category.name} / ${it.name}" }
				?: this.category.name

		/**
		 * With excluding, the raw price gets thousands separators and the yen suffix, e.g. 12345
		 * gives "12,345円"; otherwise Tax builds the display from the price and the tax rate in
		 * NBPrefs. String.format groups digits by the default locale.
		 */
		internal fun getDisplayPrice(price: Int, excluding: Boolean): String {
			val tax = Tax(UtilsTaxIndication.EXCLUDING, NBPrefs.instance().safeTaxRate)
			return if (excluding) {
				"${"%,d".format(price)}円"
			} else {
				tax.displayPrice(price, currencySign = Tax.CurrencySign.YEN)
			}
		}

		// Forms called with the receiver as the first argument (Intermediary.ForEc.f(x, ...)).
		@JvmName("getPriceOf") suspend fun getPrice(receiver: ServicesCommerceProductEcProductRecord, excluding: Boolean) = receiver.getPrice(excluding)
		@JvmName("getBeforeDiscountPriceOf") suspend fun getBeforeDiscountPrice(receiver: ServicesCommerceProductEcProductRecord) = receiver.getBeforeDiscountPrice()
		@JvmName("getDiscountRateOf") suspend fun getDiscountRate(receiver: ServicesCommerceProductEcProductRecord) = receiver.getDiscountRate()
		@JvmName("getPointsEarnedOf") suspend fun getPointsEarned(receiver: ServicesCommerceProductEcProductRecord, pointReturnRate: Double) = receiver.getPointsEarned(pointReturnRate)
		@JvmName("getPointReturnRateOf") suspend fun getPointReturnRate(receiver: ServicesCommerceProductEcProductRecord) = receiver.getPointReturnRate()
		@JvmName("getPricingOf") suspend fun getPricing(receiver: ServicesCommerceProductEcProductRecord) = receiver.getPricing()
		@JvmName("additionalPointReturnRateOf") fun additionalPointReturnRate(receiver: ServicesCommerceProductEcProductRecordPricingGroupPricing) = receiver.additionalPointReturnRate()
		@JvmName("getUrlOf") suspend fun getUrl(receiver: ServicesCommerceProductEcProductRecord) = receiver.getUrl()
		@JvmName("getUrlOf") suspend fun getUrl(receiver: ServicesPhotosRecordPhotoRecordRecipeIngredient) = receiver.getUrl()
		@JvmName("categoryBrandOf") fun categoryBrand(receiver: ServicesCommerceProductEcProductRecord) = receiver.categoryBrand()
	}

	object ForSalon {

		/**
		 * A practitioner counts as enabled unless marked out of offering; the second overload
		 * applies the same rule to the simple practitioner record.
		 */
		fun ServicesUsersRecordSalonUserSalonsRecordPractitioner.enabled() = !this.outOfOffering
		fun ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord.enabled() = !this.outOfOffering
		/**
		 * The naming fee is shown only when it is above zero and the practitioner is enabled; a
		 * fee of 0 gives false.
		 */
		fun ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord.namingFeeDisplayable() = this.namingFee > 0 && this.enabled()
		/**
		 * Contact is allowed only when GENERAL is among the salon's allowed contact kinds; other
		 * kinds alone give false.
		 */
		fun ServicesSalonsRecordSalonRecord.contactEnabled() = this.allowedContactKinds.any { it == CoreModelsSalonsBasicSalonContactKind.GENERAL }

		/**
		 * All three salon record types share the private formatter below, with " / " as the
		 * default separator and prefecture grouping on.
		 */
		fun ServicesSalonsRecordBaseSimpleSalonRecord.getAllNearStation(separator: String = " / ", grouping: Boolean = true): String? = getAllNearStation(this.stations, this.city, separator, grouping)
		fun ServicesSalonsRecordBaseBaseSalonRecord.getAllNearStation(separator: String = " / ", grouping: Boolean = true): String? = getAllNearStation(this.stations, this.city, separator, grouping)
		fun ServicesSalonsRecordSalonRecord.getAllNearStation(separator: String = " / ", grouping: Boolean = true): String? = getAllNearStation(this.stations, this.city, separator, grouping)

		/**
		 * Falls back to " - " when the salon has no stations and no city with a known prefecture.
		 */
		fun ServicesSalonsRecordSalonRecord.stationLabel() = this.getAllNearStation() ?: " - "

		/**
		 * Builds "(prefecture)station徒歩N分" for each station, joined by separator; e.g. stations A
		 * (Tokyo, 5 min) and B (Tokyo, 3 min) give "(東京)A徒歩5分 / B徒歩3分" with grouping on. With no
		 * stations it falls back to "(prefecture)city", or null when the city or its prefecture is
		 * missing.
		 */
		private fun getAllNearStation(stations: List<ServicesSalonsRecordBaseSalonStationRecord>, city: ServicesRecordsAreaNestedCityRecord?, separator: String = " / ", grouping: Boolean = true): String? {
			// Prefecture ids already printed, so that later stations in the same prefecture drop
			// the prefix.
			val usedPids = mutableSetOf<Int>()
			val stationTexts = stations.map { station ->
				val pref = station.city.prefecture
				val min = "徒歩${station.transitTime}分"
				// 既に出た都道府県名は省略する
				val prefName = if (pref.id !in usedPids) "(${pref.name})" else ""
				// The set fills only when grouping is on, so with grouping off every station keeps
				// its prefecture prefix.
				if (grouping) {
					usedPids += pref.id
				}
				"%s${station.formattedName}%s".format(prefName, min)
			}.joinToString(separator)
			// Each station yields non-empty text, so the joined string is empty only when there
			// are no stations at all.
			if (stationTexts.isEmpty()) {
				if (city != null) {
					val prefecture = city.prefecture
					if (prefecture != null) {
						return "(${prefecture.name})${city.name}"
					}
				}
				return null
			}
			return stationTexts
		}

		fun CoreModelsSalonsPlanSalonPlan.isBasic() = this == CoreModelsSalonsPlanSalonPlan.BASIC

		fun ServicesSalonsRecordBaseSimpleSalonRecordBooking.isRegularOnly() = this.acceptableCustomers == CoreModelsSalonsBasicSalonAcceptableCustomers.REGULAR_ONLY

		fun ServicesSalonsRecordBaseSimpleSalonRecordBooking.isContactRequiredForFirstVisit() = this.acceptableCustomers == CoreModelsSalonsBasicSalonAcceptableCustomers.CONTACT_REQUIRED_FOR_FIRST_VISIT

		/**
		 * The acceptable-customers setting wins over the instant flag: regular-only and
		 * contact-first salons get their own labels, and any other value shows instant or request
		 * booking.
		 */
		fun ServicesSalonsRecordBaseSimpleSalonRecordBooking.label() = when (this.acceptableCustomers) {
			CoreModelsSalonsBasicSalonAcceptableCustomers.REGULAR_ONLY -> "リピート限定"
			CoreModelsSalonsBasicSalonAcceptableCustomers.CONTACT_REQUIRED_FOR_FIRST_VISIT -> "リピート優先"
			else -> if (this.instant) {
				"即時予約"
			} else {
				"リクエスト予約"
			}
		}

		/**
		 * A menu is disabled when it is limited to certain practitioners but none can be assigned;
		 * an unrestricted menu is never disabled by this check.
		 */
		fun ServicesRecordsSalonsMenusSalonMenuRecord.isDisable() = this.practitionerRestricted && this.assignablePractitioners.isEmpty()

		fun ServicesRecordsSalonsMenusSalonMenuRecord.isShowable() = !this.displayOnly

		fun ServicesRecordsSalonsMenusSalonMenuRecord.hasDiscountedPrice() = this.discountedPrice != null

		/**
		 * Uses the discounted price when one is set and the list price otherwise; e.g. price 5000
		 * with discount 4000 gives 4000.
		 */
		fun ServicesRecordsSalonsMenusSalonMenuRecord.definitivePrice() = if (this.hasDiscountedPrice()) {
			this.discountedPrice!!
		} else {
			this.price
		}

		/**
		 * A menu can be offered only when it is not display-only and not disabled.
		 */
		fun ServicesRecordsSalonsMenusSalonMenuRecord.offerEnabled() = this.isShowable() && !this.isDisable()

		/**
		 * Compares against the device clock; a reservation with no reserved time is never in the
		 * future.
		 */
		fun ServicesReservationRecordReservationRecord.isFuture() = this.reservedDatetime != null && this.reservedDatetime!!.msec > System.currentTimeMillis()

		/**
		 * Only the last preferred datetime is checked; a null or empty list gives false.
		 */
		fun ServicesReservationRecordReservationRecord.isPreferredDateFuture() = this.preferredDatetimes?.lastOrNull()?.let {
			return@let it.msec > System.currentTimeMillis()
		} ?: false

		/**
		 * A missing deadline counts as time 0 and so gives false; otherwise the deadline must be
		 * strictly later than now.
		 */
		fun ServicesReservationRecordReservationRecord.cancelEnabled() = (this.cancelDeadline?.msec ?: 0L) > System.currentTimeMillis()

		/**
		 * The deadline is formatted in Tokyo time as e.g. "2024/1/5(金) 14:30" in shape; no
		 * deadline gives "".
		 */
		fun ServicesReservationRecordReservationRecord.cancelDeadlineDate() = this.cancelDeadline?.let {
			Dates.formatForTokyo("yyyy/M/d(E) HH:mm", it.date)
		} ?: ""

		/**
		 * Cash comes first when accepted, then credit card names, then other payment method names,
		 * all joined by " / "; with nothing accepted the result is "".
		 */
		private fun localPaymentMethods(canPayByCash: Boolean, creditCards: List<ServicesSalonsRecordBaseBaseSalonRecordTag>, paymentMethods: List<ServicesSalonsRecordBaseBaseSalonRecordTag>): String {
			return sequence {
				if (canPayByCash) {
					yield("現金支払い")
				}
				yieldAll(creditCards.map { it.name })
				yieldAll(paymentMethods.map { it.name })
			}.joinToString(" / ")
		}

		fun ServicesSalonsRecordSalonRecord.localPaymentMethods() = localPaymentMethods(this.canPayByCash, this.creditCards, this.paymentMethods)

		/**
		 * Reads the same three fields from the record wrapped by the Salon model, so both
		 * overloads format alike.
		 */
		fun Salon.localPaymentMethods() = localPaymentMethods(this.value.canPayByCash, this.value.creditCards, this.value.paymentMethods)

		/**
		 * Each time condition's bounds are matched to the first event time, in declaration order,
		 * whose label starts with the bound's description. A range is dropped only when neither
		 * bound matches, and a one-sided match keeps a null bound. An empty result becomes null so
		 * the request omits it.
		 */
		fun CommonConditionsToSalons.reservableTimeRanges() = this.time.mapNotNull {
			val lower = it.lower?.let { time ->
				CoreModelsSalonsBasicEventTime.values().find { et ->
					et.label.startsWith(time.description)
				}
			}
			val upper = it.upper?.let { time ->
				CoreModelsSalonsBasicEventTime.values().find { et ->
					et.label.startsWith(time.description)
				}
			}
			if (lower != null || upper != null) {
				ServicesSalonsSearchShared_conditionReservableTimingConditionsReservableTimeRange(lower, upper)
			} else {
				null
			}
		}.takeIf { it.isNotEmpty() }

		/**
		 * Budget keys must equal an enum label exactly; keys that match none are dropped, and no
		 * matches gives null.
		 */
		fun CommonConditionsToSalons.budgetIds() = this.budgets.keys.mapNotNull {
			CoreModelsSalonsBasicSalonBudget.values().find { enum ->
				enum.label == it
			}
		}.takeIf { it.isNotEmpty() }

		fun ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag.displayName(): String {
			return when (this) {
				ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag.CASH -> "現金支払い"
				ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag.CARD -> "クレジットカード"
			}
		}

		/**
		 * type1 is tried before type2; an Either with neither set throws AssertionError.
		 */
		fun Either<ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag, ServicesSalonsSearchMasterSalonTagRecord>.name(): String {
			this.type1?.run {
				return this.displayName()
			}
			this.type2?.run {
				return this.name
			}
			throw AssertionError("illegal operation.")
		}

		/**
		 * An empty map gives null. A key equal to a special tag's label becomes Type1 of that tag,
		 * and any other key is passed on as a Type2 tag id. The results go into a set, so
		 * duplicates collapse.
		 */
		fun SalonSearchConditions.paymentMethodIds() = this.paymentMethods.takeIf { it.isNotEmpty() }?.keys?.mapTo(mutableSetOf()) {
			val specialTag = ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag.values().find { tag ->
				tag.label == it
			}
			return@mapTo if (specialTag != null) {
				Either.Type1<ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag, Int>(specialTag)
			} else {
				Either.Type2<ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag, Int>(it)
			}
		}

		/**
		 * Every empty collection and every flag that is not true becomes null, so the request
		 * carries only the conditions the user actually set.
		 */
		fun SalonSearchIds.Request(conditions: SalonSearchConditions): SalonSearchIds.Request {
			return SalonSearchIds.Request(
					prefIds = conditions.prefectureIds.takeIf {
						it.isNotEmpty() && conditions.majorCityIds.isEmpty() && conditions.cityIds.isEmpty() && conditions.stationIds.isEmpty()
					}?.keys?.toSet(),
					majorCityIds = conditions.majorCityIds.takeIf { it.isNotEmpty() }?.keys?.toSet(),
					cityIds = conditions.cityIds.takeIf { it.isNotEmpty() }?.keys?.toSet(),
					stationIds = conditions.stationIds.takeIf { it.isNotEmpty() }?.keys?.toSet(),
					geoPoints = conditions.geoPoint?.let { setOf(it.joinToString(",")) },
					reservableDates = conditions.reservableDate.takeIf { it.isNotEmpty() },
					reservableTimeRanges = conditions.reservableTimeRanges(),
					keyword = conditions.keyword,
					featureIds = conditions.features.takeIf { it.isNotEmpty() }?.keys?.toSet(),
					budgetIds = conditions.budgetIds()?.toSet(),
					menuCategoryIds = conditions.menuCategories.takeIf { it.isNotEmpty() }?.keys?.toSet(),
					gelIds = conditions.gels.takeIf { it.isNotEmpty() }?.keys?.toSet(),
					paymentMethodIds = conditions.paymentMethodIds(),
					canPayOnline = conditions.canPayOnline.takeIf { it == true },
					specialtyIds = conditions.specialties.takeIf { it.isNotEmpty() }?.keys?.toSet(),
					experienceIds = conditions.experiences.takeIf { it.isNotEmpty() }?.keys?.toSet(),
					certificationIds = conditions.certifications.takeIf { it.isNotEmpty() }?.keys?.toSet(),
					preferInstantReservation = conditions.instantOnly.takeIf { it == true },
					acceptableCustomers = if (conditions.reservableOnly == true && conditions.instantOnly == true) {
						// Customers are restricted to ALL only when reservable-only and
						// instant-only are both on; otherwise the field is left out.
						CoreModelsSalonsBasicSalonAcceptableCustomers.ALL
					} else {
						null
					},
					reservableOnly = conditions.reservableOnly.takeIf { it == true },
					checkIn = conditions.checkIn.takeIf { it == true },
					bookmarked = conditions.bookmarkedOnly.takeIf { it == true },
					order = CoreSearchSalonSalonSearchOrder.values().find { it.label == conditions.order.value },
			)
		}

		/**
		 * Online payment needs booking to be available and an acceptance setting other than
		 * UNACCEPTABLE.
		 */
		fun ServicesSalonsRecordSalonRecord.onlinePaymentAvailable(): Boolean {
			return this.booking.available && this.booking.onlinePaymentAcceptance != CoreModelsSalonsBasicSalonOnlinePaymentAcceptance.UNACCEPTABLE
		}

		class MenuGroup(val v: ServicesSalonsRecordMenuSalonMenuGroupRecord) : Observable()

		fun convert(record: ServicesSalonsRecordSalonRecord) = Salon(record)

		// Forms called with the receiver as the first argument (Intermediary.ForSalon.f(x, ...)).
		@JvmName("enabledOf") fun enabled(receiver: ServicesUsersRecordSalonUserSalonsRecordPractitioner) = receiver.enabled()
		@JvmName("enabledOf") fun enabled(receiver: ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord) = receiver.enabled()
		@JvmName("namingFeeDisplayableOf") fun namingFeeDisplayable(receiver: ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord) = receiver.namingFeeDisplayable()
		@JvmName("contactEnabledOf") fun contactEnabled(receiver: ServicesSalonsRecordSalonRecord) = receiver.contactEnabled()
		@JvmName("stationLabelOf") fun stationLabel(receiver: ServicesSalonsRecordSalonRecord) = receiver.stationLabel()
		@JvmName("isBasicOf") fun isBasic(receiver: CoreModelsSalonsPlanSalonPlan) = receiver.isBasic()
		@JvmName("isRegularOnlyOf") fun isRegularOnly(receiver: ServicesSalonsRecordBaseSimpleSalonRecordBooking) = receiver.isRegularOnly()
		@JvmName("isContactRequiredForFirstVisitOf") fun isContactRequiredForFirstVisit(receiver: ServicesSalonsRecordBaseSimpleSalonRecordBooking) = receiver.isContactRequiredForFirstVisit()
		@JvmName("labelOf") fun label(receiver: ServicesSalonsRecordBaseSimpleSalonRecordBooking) = receiver.label()
		@JvmName("isDisableOf") fun isDisable(receiver: ServicesRecordsSalonsMenusSalonMenuRecord) = receiver.isDisable()
		@JvmName("isShowableOf") fun isShowable(receiver: ServicesRecordsSalonsMenusSalonMenuRecord) = receiver.isShowable()
		@JvmName("hasDiscountedPriceOf") fun hasDiscountedPrice(receiver: ServicesRecordsSalonsMenusSalonMenuRecord) = receiver.hasDiscountedPrice()
		@JvmName("definitivePriceOf") fun definitivePrice(receiver: ServicesRecordsSalonsMenusSalonMenuRecord) = receiver.definitivePrice()
		@JvmName("offerEnabledOf") fun offerEnabled(receiver: ServicesRecordsSalonsMenusSalonMenuRecord) = receiver.offerEnabled()
		@JvmName("isFutureOf") fun isFuture(receiver: ServicesReservationRecordReservationRecord) = receiver.isFuture()
		@JvmName("isPreferredDateFutureOf") fun isPreferredDateFuture(receiver: ServicesReservationRecordReservationRecord) = receiver.isPreferredDateFuture()
		@JvmName("cancelEnabledOf") fun cancelEnabled(receiver: ServicesReservationRecordReservationRecord) = receiver.cancelEnabled()
		@JvmName("cancelDeadlineDateOf") fun cancelDeadlineDate(receiver: ServicesReservationRecordReservationRecord) = receiver.cancelDeadlineDate()
		@JvmName("localPaymentMethodsOf") fun localPaymentMethods(receiver: ServicesSalonsRecordSalonRecord) = receiver.localPaymentMethods()
		@JvmName("localPaymentMethodsOf") fun localPaymentMethods(receiver: Salon) = receiver.localPaymentMethods()
		@JvmName("reservableTimeRangesOf") fun reservableTimeRanges(receiver: CommonConditionsToSalons) = receiver.reservableTimeRanges()
		@JvmName("budgetIdsOf") fun budgetIds(receiver: CommonConditionsToSalons) = receiver.budgetIds()
		@JvmName("displayNameOf") fun displayName(receiver: ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag) = receiver.displayName()
		@JvmName("nameOf") fun name(receiver: Either<ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag, ServicesSalonsSearchMasterSalonTagRecord>) = receiver.name()
		@JvmName("paymentMethodIdsOf") fun paymentMethodIds(receiver: SalonSearchConditions) = receiver.paymentMethodIds()
		@JvmName("RequestOf") fun Request(receiver: SalonSearchIds, conditions: SalonSearchConditions) = receiver.Request(conditions)
		@JvmName("onlinePaymentAvailableOf") fun onlinePaymentAvailable(receiver: ServicesSalonsRecordSalonRecord) = receiver.onlinePaymentAvailable()
	}

	object ForAlbum {
		/**
		 * The record has no recently added photos, so that list starts empty.
		 */
		fun convert(record: ServicesPhotosAlbumRecordPhotoAlbumRecord) = DesignAlbum(
				id = record.id,
				user = record.owner,
				title = record.title,
				description = record.description,
				isPublic = record.public,
				isDefault = record.isDefault,
				bookmarkCount = record.bookmarkCount,
				coverImage = record.coverImage,
				lastAddedPhoto = record.lastAddedPhoto?.let { Photo(it) },
				pickupFlag = record.pickupFlag,
				recentlyAddedPhotos = emptyList(),
				salons = record.salons,
				createDate = record.createDatetime.date,
				updateDate = record.updateDatetime.date,
		)

		/**
		 * Loads the next page of the owner's albums into albums (the logged-in user's own albums
		 * through album/list_mine, anyone else's through album/list) in the conditions' order.
		 */
		fun <Model : PagingListModel<DesignAlbum>> fetch(albums: DesignAlbums, excludeDefaultAlbum: Boolean? = null, callback: ResultCallback<Model>) {
			// An order label with no matching album order sends no order.
			val order = ServicesPhotosAlbumAlbumOrder.values().find { it.label == albums.conditions.order.value }
			// An empty scrolling key becomes null, which asks for the first page.
			val scrollingKey = albums.scrollingKey.takeIf { it.isNotEmpty() }
			// Hands the next key and the converted items to albums.loadFrom, then reports albums
			// itself as the Model. The cast is unchecked at runtime, so the caller's Model must be
			// a type that DesignAlbums is.
			val loaded: (ServicesPhotosAlbumRecordPhotoAlbumRecordForScrolling) -> Unit = { data ->
				albums.loadFrom(data.scrollingKey, data.items.map(::convert))
				@Suppress("UNCHECKED_CAST")
				callback.notifySuccess(albums as Model)
			}
			// Passing albums as the cancelable ties each request to the model. Failures go to the
			// callback unchanged, and albums is not updated on failure.
			if (albums.ownerId == NBPrefs.instance().loggedUserId) {
				PhotoAlbumListMine.api.call(PhotoAlbumListMine.Request(order = order, excludeDefaultAlbum = excludeDefaultAlbum, scrollingKey = scrollingKey), cancelable = albums)
					.success { loaded(it.data) }.error { callback.notifyFailure(it) }
			} else {
				PhotoAlbumList.api.call(PhotoAlbumList.Request(ownerId = albums.ownerId, order = order, excludeDefaultAlbum = excludeDefaultAlbum, scrollingKey = scrollingKey), cancelable = albums)
					.success { loaded(it.data) }.error { callback.notifyFailure(it) }
			}
		}
	}

	object ForUser {
		/**
		 * Prefixes each tag with "#" and joins them with spaces, e.g. ["gel", "pink"] gives "#gel
		 * #pink"; no tags gives "".
		 */
		fun ServicesUsersRecordUserRecord.displayPreferenceTags() = this.preferenceTags.joinToString(" ") { "#$it" }

		// Forms called with the receiver as the first argument (Intermediary.ForUser.f(x, ...)).
		@JvmName("displayPreferenceTagsOf") fun displayPreferenceTags(receiver: ServicesUsersRecordUserRecord) = receiver.displayPreferenceTags()
	}

	object ForAccount {
		/**
		 * Non-members get the plain url with no token request. Members get serverUrl +
		 * "auth/token/" + token, or the plain url when the token comes back empty. The callback is
		 * told before the page opens. If the activity is already destroyed, the callback is still
		 * told but nothing opens. On failure only the callback hears of it.
		 */
		fun AccountIssueAuthContinueToken.execute(url: String, activity: AbstractActivity<*>, inAppBrowser: Boolean = false, callback: ResultCallback<String>? = null) {
			if (!NBPrefs.instance().userIsMember) {
				callback?.notifySuccess(url)
				activity.takeIf { !it.isDestroyDone }?.let {
					if (inAppBrowser) {
						it.openCustomTab(url)
					} else {
						it.openExternally(url)
					}
				}
				return
			}
			// The request sends the target url together with the former page URI kept by
			// PVManager.
			this.api.call(AccountIssueAuthContinueToken.Request(url, PVManager.instance().formerPageUri)).success {
				val fullUrl = it.data.takeIf { it.isNotEmpty() }?.let {
					"""${NBPrefs.instance().serverUrl}auth/token/$it"""
				} ?: url
				callback?.notifySuccess(fullUrl)
				activity.takeIf { !it.isDestroyDone }?.let {
					if (inAppBrowser) {
						it.openCustomTab(fullUrl)
					} else {
						it.openExternally(fullUrl)
					}
				}
			}.error {
				callback?.notifyFailure(it)
			}
		}

		// Forms called with the receiver as the first argument (Intermediary.ForAccount.f(x, ...)).
		@JvmName("executeOf") fun execute(receiver: AccountIssueAuthContinueToken, url: String, activity: AbstractActivity<*>, inAppBrowser: Boolean = false, callback: ResultCallback<String>? = null) = receiver.execute(url, activity, inAppBrowser, callback)
	}

	/**
	 * Implemented by whatever receives receiveError's handling. terminateMaintenance runs when the
	 * maintenance-finished event arrives, and the whole delegate is handed to the session
	 * re-fetch.
	 */
	interface CommonErrorHandleable {
		fun terminateMaintenance()

		val nbSessionCallback: ResultCallback<NBSession>
	}

	/**
	 * An error of the org.json client (AbstractRequest) as the ResponseError the callbacks take. An
	 * unkeyed error goes to the top-level items, a keyed one to the field of that key (a validation
	 * error). A 503 with a maintenance page header becomes the maintenance error.
	 */
	fun convert(error: jp.pelvofen.app.api.ResponseError, headers: Map<String, List<String>> = emptyMap()): ResponseError {
		// A maintenance status with a maintenance page header, matched ignoring case, becomes the
		// maintenance error with the header's first value. Without the header it falls through to
		// the general conversion below.
		if (error.statusCode == ResponseError.MAINTENANCE_CODE) {
			headers.entries.firstOrNull { it.key.equals("X-NB-MAINTENANCE-PAGE-URL", true) }?.value?.firstOrNull()?.let {
				return ResponseError.maintenance(it)
			}
		}
		// Errors with an empty key become top-level items and each keyed error becomes its own
		// nested field; e.g. {"": E1, "email": E2} gives items [E1], nested {"email": [E2]} and
		// category VALIDATION.
		val items = error.errors.filterKeys { it.isEmpty() }.values.map { ResponseErrorItem(it.code, it.message) }
		val nested = error.errors.filterKeys { it.isNotEmpty() }.mapValues { ResponseErrorField(listOf(ResponseErrorItem(it.value.code, it.value.message)), emptyMap()) }
		return ResponseError(
				ResponseErrorData(if (nested.isEmpty()) ResponseCategory.OTHER else ResponseCategory.VALIDATION, ResponseErrorField(items, nested)),
				error.statusCode
		)
	}

	/**
	 * An error of the generated API client is already the ResponseError the callbacks take.
	 */
	fun convert(error: ResponseError): ResponseError = error

	/**
	 * Builds an error with the original category and status but only the given field, e.g. one
	 * nested field picked out of a validation error.
	 */
	fun pickUp(error: ResponseError, field: ResponseErrorField) = ResponseError(ResponseErrorData(error.data.category, field), error.statusCode)

	/**
	 * Returns true when it has handled the error itself and false when the caller must. Checks run
	 * in a fixed order: maintenance status, unknown_value_error, session error, then server error.
	 * Only the first item's code is looked up.
	 */
	fun receiveError(error: ResponseError, usedSession: NBSession?, delegate: CommonErrorHandleable): Boolean {
		// Sessionアラート
		val item = error.items.firstOrNull()
		val sessionAlert = NBSessionError.lookup(item?.code)
		val serverAlert = ServerError.lookup(item?.code)

		if (error.statusCode == ResponseError.MAINTENANCE_CODE) {
			// メンテナンス終了時に監視を解除して通知する
			val observer = EventObserver()
			// The observer listens only for MaintenanceFinishEvent. A new one is registered on
			// every maintenance error, and each removes itself after its first event.
			observer.eventClass = MaintenanceFinishEvent::class.java
			@Suppress("UNCHECKED_CAST")
			observer._callback = EventCallback<MaintenanceFinishEvent> { ob, _ ->
				MaintenanceFinishNotifier.instance().unregisterObserver(ob)

				delegate.terminateMaintenance()
			} as AbstractEventCallback<Any>
			MaintenanceFinishNotifier.instance().registerObserver(observer)
			// The page URL comes from the first message of the nested "maintenance_page" field,
			// falling back to ServerUrl.getUrl() when that is absent.
			val nbMaintenance = error.data.field.nested["maintenance_page"]
			val url = nbMaintenance?.items?.firstOrNull()?.message ?: ServerUrl.getUrl()
			LimitationActivity.limitAccessToPelvofen(LimitationActivity.Limitation.Maintenance, url)
			return true
		} else if (error.data.field.items.firstOrNull()?.code == "unknown_value_error") {
			// This code gets the force-upgrade screen with the error's message, before the session
			// and server checks are reached.
			LimitationActivity.limitAccessToPelvofen(LimitationActivity.Limitation.ForceUpgrade, error.message)
			return true
		} else if (sessionAlert != null) {
			// セッションの再取得
			NBSessionApiOperations.instance().call(sessionAlert, usedSession, delegate)
			return true
		} else if (serverAlert != null) {
			when (serverAlert) {
				// ログイン切れ
				ServerError.LOGIN_REQUIRED -> {
					// Only for members: their login data is cleared and they are logged out
					// through the application context. For non-members LOGIN_REQUIRED falls
					// through and returns false.
					if (NBPrefs.instance().userIsMember) {
						NBPrefs.instance().clearLoginUserData()
						HomeActivity.logout(Pelvofen.getContext())
						return true
					}
				}

				// Every running API call is cancelled before the limitation screen opens, so no
				// later response acts on stale state. Server errors other than these two return
				// false.
				ServerError.MIN_APP_VERSION -> {
					// すべてのAPIを中止
					NBApiOperations
							.get()
							.allCancel()

					// 制限画面を表示
					LimitationActivity.limitAccessToPelvofen(LimitationActivity.Limitation.ForceUpgrade, error.message)
					return true
				}

				else -> {}
			}
		}

		return false
	}

	/**
	 * Sets up a JSON POST with a request body, no caching and 300_000 ms (five minutes) connect
	 * and read timeouts. It must run before the connection connects, because request properties
	 * cannot be set after that. Setting the method can throw ProtocolException.
	 */
	@Throws(ProtocolException::class)
	fun buildNbUrlConnection(usedSession: NBSession?, connection: HttpURLConnection) {
		connection.run {
			requestMethod = "POST"
			doInput = true
			doOutput = true
			useCaches = false
			connectTimeout = 300_000
			readTimeout = 300_000
			run {
				val packageName = Pelvofen.getContext().packageName
				val version = Build.VERSION.SDK_INT

				val httpAgentStr = System.getProperty("http.agent")
				val user_agent = System.getProperty("http.agent")
				setRequestProperty("Content-Type", "application/json; charset=UTF-8")
				setRequestProperty("X-API-DATETIME-FORMAT", "timestamp")
				// The User-Agent joins the package name, a fixed app token, the SDK level and the
				// system http.agent property.
				setRequestProperty("User-Agent", "$packageName/5.10.9-1646/$version$httpAgentStr$user_agent")

				// NOTE 自社API用
				if (usedSession != null) {
					// The session key header is added only when a session is given; without one
					// the request goes out without it.
					setRequestProperty("X-Api-App-Session-Key", usedSession.key)
				}
			}
		}
	}

	/**
	 * Returns the query's key and value pairs with duplicates kept. Android's Uri cannot list
	 * query parameters of an opaque URI, so those are parsed by hand from the string, and the
	 * failure is logged as an exception.
	 */
	fun getQuery(uri: Uri): List<Pair<String, String>> {
		val params = mutableListOf<Pair<String, String>>()
		if (uri.isOpaque) {
			CrashlyticsLogger.exception("This isn't a hierarchical URI.($uri)")

			// 階層URIでないため文字列から直接クエリを切り出す
			uri.toString().indexOf("?").takeIf { it > 0 }?.let {
				val query = uri.toString().substring(it + 1)
				for (param in query.split("&")) {
					val key: String
					var idx: Int
					val value: String?
					var separatorIndex = param.indexOf("=")
					key = if (separatorIndex > 0) {
						param.substring(0, separatorIndex)
					} else {
						param
					}
					idx = separatorIndex + 1
					value = if (separatorIndex > 0 && param.length > idx) param.substring(idx) else null
					value?.let { params += key to it }
				}
			}
		} else {
			// Hierarchical URIs use decoded values grouped by key in order of first appearance;
			// e.g. "?a=1&b=2&a=3" gives a to 1, a to 3, b to 2.
			uri.queryParameterNames.forEach { key ->
				uri.getQueryParameters(key).forEach { value ->
					params += key to value
				}
			}
		}
		return params
	}
}
