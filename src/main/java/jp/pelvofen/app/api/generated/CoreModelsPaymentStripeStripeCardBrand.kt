/*
 * Names the six card brands the API may report, each entry holding its lowercase API string, and
 * ties JSON conversion to the companion serializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * クレジットカードブランド。[label] は API 文字列値
 *
 * @property label API 文字列値
 */
@Serializable(with = CoreModelsPaymentStripeStripeCardBrand.Serializer::class)
enum class CoreModelsPaymentStripeStripeCardBrand(
  override val label: String,
) : StringEnum {
  /**
   * 'visa'
   */
  VISA("visa"),

  /**
   * 'mastercard'
   */
  MASTERCARD("mastercard"),

  /**
   * 'amex'
   */
  AMEX("amex"),

  /**
   * 'jcb'
   */
  JCB("jcb"),

  /**
   * 'diners'
   */
  DINERS("diners"),

  /**
   * 'discover'
   */
  DISCOVER("discover"),
  /**
   * The semicolon closes the constant list; a new brand needs only an entry above it with its
   * string label.
   */
  ;

  companion object Serializer :
    StringEnum.Companion.Serializer<CoreModelsPaymentStripeStripeCardBrand>(
      CoreModelsPaymentStripeStripeCardBrand::class
    )
}
