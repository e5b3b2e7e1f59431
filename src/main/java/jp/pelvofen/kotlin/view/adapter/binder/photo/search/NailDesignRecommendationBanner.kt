/*
 * Holds an optional time window, from and to, and either end may be null.
 */
package jp.pelvofen.kotlin.view.adapter.binder.photo.search

import java.util.Date

class NailDesignRecommendationBanner(val from: Date? = null, val to: Date? = null)
