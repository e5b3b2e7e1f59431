/*
 * Bundles one salon record with its image URLs and optional schedules in a single Observable
 * value.
 */
package jp.pelvofen.app.model.salon.search

import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.salon.SalonImageUrl
import jp.pelvofen.app.model.salon.timeline.SalonSchedules

class SimpleSalonCard(val item: ServicesSalonsRecordSalonRecord, val image: List<SalonImageUrl>, val schedules: SalonSchedules?)
    : Observable()
