package jp.pelvofen.app.model.profile

class UserSearchResultTimeline(keyword: String = "") : AbstractUserTimelineModel(tag, UserTimelineConfig("user/search")) {
  companion object : UserTimelineIdFactory {
    override val tag = "user_search"
  }

  /**
   * The setter copies the keyword into the request params; the constructor value is copied
   * into params by the init block.
   */
  var keyword: String = keyword
    set(value) {
      field = value
      apiConfig.params["keyword"] = value
    }

  init {
    apiConfig.params["keyword"] = keyword
  }

  /**
   * An empty keyword means no search should run.
   */
  val searchEnabled: Boolean
    get() = keyword.isNotEmpty()
}
