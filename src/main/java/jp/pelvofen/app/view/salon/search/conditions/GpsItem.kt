/*
 * Empty marker model that GpsItemHolder binds for its location-search row.
 */
package jp.pelvofen.app.view.salon.search.conditions

class GpsItem
