/*
 * A user search timeline on the user/search path that keeps its keyword in the request parameters.
 */
package jp.pelvofen.kotlin.model.profile

class UserSearchResultTimeline(keyword: String = "") : AbstractUserTimelineModel(tag, UserTimelineConfig("user/search")) {
    companion object : UserTimelineIdFactory{
        override val tag = "user_search"
    }

    var keyword: String = keyword
        set(value) {
            field = value
            apiConfig.params.put("keyword", value)
        }

    /**
     * The property initializer skips the setter, so the first keyword has to be put into the
     * parameters here.
     */
    init {
        apiConfig.params.put("keyword", keyword)
    }

    val searchEnabled: Boolean
        get() = keyword.length > 0
}
