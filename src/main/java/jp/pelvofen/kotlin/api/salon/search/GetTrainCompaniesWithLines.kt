/*
 * Retrieves train lines grouped by railway company for one or more prefectures. The prefecture ids
 * go out as an array parameter, and the JSON array reply is rebuilt into a map from each
 * TrainCompany to the TrainLine objects nested under its lines key.
 */
package jp.pelvofen.kotlin.api.salon.search

import jp.pelvofen.kotlin.api.ResponseIsJsonArray
import jp.pelvofen.kotlin.model.salon.master.TrainCompany
import jp.pelvofen.kotlin.model.salon.master.TrainLine
import org.json.JSONArray

/**
 * 電車会社毎の路線一覧を取得します
 * @constructor 電車会社毎の路線一覧を取得します
 * @property prefectureIds 都道府県IDの配列
 */
class GetTrainCompaniesWithLines(prefectureIds: List<Int>):
    ResponseIsJsonArray<Map<TrainCompany, List<TrainLine>>>(
        "salon/search/get_companies_with_lines") {
    /**
     * putArrayParams sends the ids under prefecture_ids, each passed through unchanged by the
     * identity lambda.
     */
    init {
        putArrayParams(prefectureIds, "prefecture_ids") { it }
    }

    /**
     * Convenience constructor that wraps a single prefecture id in a one-element list; for example
     * 13 becomes [13].
     */
    constructor(prefectureId: Int): this(mutableListOf(prefectureId))

    override fun onResponse(ob: JSONArray): Map<TrainCompany, List<TrainLine>> {
        val result = mutableMapOf<TrainCompany, List<TrainLine>>()
        for (i in 0 until ob.length()) {
            val c = ob.getJSONObject(i)
            val company = TrainCompany.generate(c)
            val lines = mutableListOf<TrainLine>()
            // A company with no lines array is still kept, mapped to an empty list.
            val array = c.optJSONArray("lines")
            if (array != null) {
                for (j in 0 until array.length()) {
                    lines.add(TrainLine.generate(array.getJSONObject(j)))
                }
            }
            // Equal TrainCompany keys from two elements leave only the later element's lines.
            result[company] = lines
        }
        return result
    }
}
