package jp.pelvofen.app.model.profile

class UserSearchResultTimeline(keyword: String = "") : AbstractUserTimelineModel(tag, UserTimelineConfig("user/search")) {
  companion object : UserTimelineIdFactory {
    override val tag = "user_search"
  }

  /**
   * The setter copies the keyword into the request params, but the constructor value skips the
   * setter and so never reaches params.
   */
  var keyword: String = keyword
    set(value) {
      field = value
      apiConfig.params["keyword"] = value
    }

  /**
   * An empty keyword means no search should run.
   */
  val searchEnabled: Boolean
    get() = keyword.isNotEmpty()
}
