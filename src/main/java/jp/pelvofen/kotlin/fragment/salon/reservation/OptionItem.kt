/*
 * Pairs a salon option with the Tax used to price it.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import jp.pelvofen.kotlin.model.salon.Option
import jp.pelvofen.kotlin.model.salon.Tax

class OptionItem(val value: Option, val tax: Tax)
