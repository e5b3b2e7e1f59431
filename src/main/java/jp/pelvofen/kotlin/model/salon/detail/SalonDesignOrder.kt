package jp.pelvofen.kotlin.model.salon.detail

/**
 * Pairs the expanded salon model with an integer count and adds no logic.
 */
class SalonDesignOrder(val model: SalonExpandedModel, val count: Int)
