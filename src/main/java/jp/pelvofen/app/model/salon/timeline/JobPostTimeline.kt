/*
 * Defines a salon search timeline for salons that have job posts. It skips the calendar fetch and
 * takes its search conditions from a query stored in preferences. bundle() reads that query and
 * passes it as the raw query string of the conditions, or an empty string when none is stored. It
 * then copies every prefecture id found in the query into prefectureIds.
 */
package jp.pelvofen.app.model.salon.timeline

import android.net.Uri
import android.os.Bundle

import jp.pelvofen.app.api.generated.CoreSearchSalonSalonSearchOrder
import jp.pelvofen.app.model.Order
import jp.pelvofen.app.model.common.Result
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.NBPrefs

class JobPostTimeline(arguments: Bundle) : SalonSearchTimeline(arguments) {

    /**
     * The result reports success without any request, whatever ids are passed.
     */
    override suspend fun fetchCalendar(salonIds: Set<Int>): Result<Boolean> {
        // 求人の場合はカレンダーを取得しない
        return Result(true)
    }

    companion object {

        const val TIMELINE_ID = "salon_job_post"

        fun bundle(): Bundle {
            val labQuery = NBPrefs.instance().labJobAreaQuery
            return bundle(
                SalonSearchConditions(Order(CoreSearchSalonSalonSearchOrder.JOB_POST_TIMESTAMP.label, ""), labQuery ?: "")
                    .apply {
                        hasJobPost = true
                        if (labQuery != null) {
                            // Only prefecture parameters are acted on, and the empty else branch
                            // ignores every other key.
                            Uri.parse(labQuery)?.also { uri ->
                                val queryParameters = Intermediary.getQuery(uri)
                                for (parameter in queryParameters) {
                                    when (CommonConditionsToSalons.Conditions.lookup(parameter.first)) {
                                        CommonConditionsToSalons.Conditions.Prefecture -> {
                                            // Values that are not numbers are skipped. For id 13,
                                            // the stored value is the second part of the parameter
                                            // whose key is the prefecture key followed by _13, or
                                            // an empty string if that parameter is absent.
                                            parameter.second.toIntOrNull()?.also { prefectureId ->
                                                this.prefectureIds[prefectureId] = queryParameters.firstOrNull {
                                                    it.first == "${CommonConditionsToSalons.Conditions.Prefecture.key}_$prefectureId"
                                                }?.second ?: ""
                                            }
                                        }
                                        else -> {}
                                    }
                                }
                            }
                        }
                    },
                TIMELINE_ID
            )
        }

    }

}
