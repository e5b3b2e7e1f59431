/*
 * Holds one serializable bundle of salon search lookup lists, decoded by kotlinx.serialization
 * from a JSON object whose snake_case keys map to camelCase properties through @SerialName.
 * Features, gels, credit cards and payment methods share one salon tag record type, while
 * specialties, experiences and certifications share one practitioner tag record type.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property is nullable or has a default, so decoding fails unless every key is present with a
 * non-null list, though an empty list decodes fine.
 */
@Serializable
data class ServicesSalonsSearchMasterMasterRecord(
    val budgets: List<ServicesSalonsSearchMasterBudgetRecord>,
    val features: List<ServicesSalonsSearchMasterSalonTagRecord>,
    val gels: List<ServicesSalonsSearchMasterSalonTagRecord>,
    @SerialName("credit_cards")
    val creditCards: List<ServicesSalonsSearchMasterSalonTagRecord>,
    @SerialName("payment_methods")
    val paymentMethods: List<ServicesSalonsSearchMasterSalonTagRecord>,
    @SerialName("menu_categories")
    val menuCategories: List<ServicesSalonsSearchMasterMenuCategoryRecord>,
    val specialties: List<ServicesSalonsSearchMasterSalonPractitionerTagRecord>,
    val experiences: List<ServicesSalonsSearchMasterSalonPractitionerTagRecord>,
    val certifications: List<ServicesSalonsSearchMasterSalonPractitionerTagRecord>,
    val orders: List<ServicesSalonsSearchMasterOrderRecord>,
    val regions: List<ServicesRecordsAreaRegionRecord>,
    val prefectures: List<ServicesRecordsAreaPrefectureRecord>,
    @SerialName("major_cities")
    val majorCities: List<ServicesRecordsAreaMajorCityRecord>,
    val cities: List<ServicesRecordsAreaCityRecord>,
    @SerialName("train_companies")
    val trainCompanies: List<ServicesRecordsAreaTrainCompanyRecord>,
    @SerialName("train_lines")
    val trainLines: List<ServicesRecordsAreaTrainLineRecord>,
    val stations: List<ServicesRecordsAreaStationRecord>,
    val salons: List<ServicesSalonsSearchMasterSalonIndexRecord>,
)
