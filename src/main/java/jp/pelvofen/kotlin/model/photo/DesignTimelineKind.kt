/*
 * Kinds of design timeline; DesignTimelineModel uses the kind to choose the API path, the
 * filtering default and the paging mode.
 */
package jp.pelvofen.kotlin.model.photo

enum class DesignTimelineKind {
    Recommend,
    Popular,
    New,
    Like,
    Follow,
    SearchResult,
    SalonAll,
    Ranking,
    Posted,
    Album,
    Mine,
    Single,
    Neighboring,
    Featured,
    TopRecommend,
    TopPopular,
    TopNew,
    TopVideos
}
