/*
 * Groups a salon plan, a flag for simplifying it on lists and a user class; kotlinx.serialization
 * maps the last two from snake_case JSON keys.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiV6ServicesStartV6StartResponseSalonPlanInfo(
    val plan: CoreModelsSalonsPlanSalonPlan,
    @SerialName("should_simplify_on_list") val shouldSimplifyOnList: Boolean,
    @SerialName("ec_user_class") val ecUserClass: CoreModelsCommerceUser_classEcUserClass,
)
