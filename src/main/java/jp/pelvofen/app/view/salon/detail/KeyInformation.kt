/*
 * Wraps a salon record as the model for its key-information row.
 */
package jp.pelvofen.app.view.salon.detail

import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord

class KeyInformation(val salon: ServicesSalonsRecordSalonRecord)
