/*
 * List record holding the one Practitioner shown in a choice row.
 */
package jp.pelvofen.kotlin.fragment.salon

import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.model.salon.Practitioner

class PractitionerChoicesModel(val value: Practitioner) : Record()
