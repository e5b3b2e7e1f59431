/*
 * Serializable holder of one boolean flag, whose serial name is notification_enabled rather than
 * the property name.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsContactMakeContactWithSalonResponse(@SerialName("notification_enabled") val notificationEnabled: Boolean)
