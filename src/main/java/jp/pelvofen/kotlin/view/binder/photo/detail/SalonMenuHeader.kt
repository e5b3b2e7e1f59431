/*
 * Wraps a SmallSalon as the model that SalonMenuHeaderHolder forwards.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import jp.pelvofen.kotlin.view.binder.salon.SmallSalon

class SalonMenuHeader(val salon: SmallSalon)
