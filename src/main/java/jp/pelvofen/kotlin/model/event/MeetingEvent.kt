/*
 * Represents one meeting event parsed from JSON, deriving its entry state from two flags and
 * resolving its page URL, which members receive only through a token request.
 */
package jp.pelvofen.kotlin.model.event

import jp.pelvofen.kotlin.api.AuthTokenRequest
import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.kotlin.util.NBPrefs

import org.json.JSONObject

class MeetingEvent(val id: Int, val title: String, val entryBegun: Boolean, val entryEnded: Boolean, val images: List<NBImage>) : Record() {

    companion object : ItemFactory<MeetingEvent> {

        override fun generate(data: JSONObject): MeetingEvent {
            // Missing keys fall back to org.json defaults: 0 for id, an empty string for title and
            // false for both flags.
            return MeetingEvent(
                    data.optInt("id"),
                    data.optString("title"),
                    data.optBoolean("entry_begun"),
                    data.optBoolean("entry_ended"),
                    JsonUtils.parseArray(ArrayList(), data.optJSONArray("images"), NBImage.CREATOR))
        }
    }

    /**
     * Each title holds the label shown for that state.
     */
    enum class State(val title: String) {
        BeforeReception("受付前"),
        Accepting("受付中"),
        Closed("受付終了")
    }

    /**
     * Built once at construction, e.g. id 42 gives serverUrl + "/event/42"; later serverUrl
     * changes do not reach an existing instance.
     */
    private val url = NBPrefs.instance().serverUrl + "/event/" + id

    /**
     * Checks entryBegun first, so entryBegun true and entryEnded false gives Accepting, and
     * entryBegun false gives BeforeReception whatever entryEnded is.
     */
    val state: State =
            if (!entryBegun) State.BeforeReception
            else if(!entryEnded) State.Accepting
            else State.Closed

    fun getUrl(callback: ResultCallback<String>) {
        // Non-members get the plain URL at once; members wait for a token request, whose error is
        // passed on to the callback.
        if(!NBPrefs.instance().userIsMember) {
            callback.notifySuccess(url)
        }
        else {
            AuthTokenRequest(url)
                    .success<String> {
                        callback.notifySuccess(it)
                    }
                    .failure<ResponseError> {
                        callback.notifyFailure(it)
                    }
                    .execute()
        }
    }
}
