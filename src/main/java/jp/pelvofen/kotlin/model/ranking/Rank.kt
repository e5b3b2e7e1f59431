/*
 * Rank position and score; missing JSON fields read as zero.
 */
package jp.pelvofen.kotlin.model.ranking

import org.json.JSONObject

class Rank(val number: Int, val score: Int) {
  constructor(ob: JSONObject) : this(ob.optInt("rank"), ob.optInt("score"))
}
