package jp.pelvofen.kotlin.model.salon.detail

/**
 * Empty open base class that Header, Headline, ReservationCalender and DetailData extend.
 */
open class SalonDetail
