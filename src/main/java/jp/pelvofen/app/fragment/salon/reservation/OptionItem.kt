/*
 * Pairs a salon menu replacement option record with a Tax so the two travel together as one item.
 */
package jp.pelvofen.app.fragment.salon.reservation

import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecordReplacementOption
import jp.pelvofen.app.model.salon.Tax

class OptionItem(val value: ServicesRecordsSalonsMenusSalonMenuRecordReplacementOption, val tax: Tax)
