/*
 * Pairs the expanded salon model with a list of practitioners and adds no logic.
 */
package jp.pelvofen.kotlin.model.salon.detail

import jp.pelvofen.kotlin.model.salon.Practitioner

class DesignSwitch(val model: SalonExpandedModel, val practitioners: List<Practitioner>)
