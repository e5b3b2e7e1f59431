/*
 * Wraps one salon record for display in a menu header row.
 */
package jp.pelvofen.app.view.salon.reservation

import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord

class MenuHeader(val salon: ServicesSalonsRecordSalonRecord)
