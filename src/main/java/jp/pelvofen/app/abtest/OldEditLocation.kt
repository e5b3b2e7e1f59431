/*
 * Wraps one set of salon search conditions for the location row.
 */
package jp.pelvofen.app.abtest

import jp.pelvofen.app.model.salon.search.SalonSearchConditions

class OldEditLocation(val conditions: SalonSearchConditions)
