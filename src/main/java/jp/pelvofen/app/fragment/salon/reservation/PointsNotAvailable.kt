package jp.pelvofen.app.fragment.salon.reservation

/**
 * 点数不可用时的 Dummy class
 */
class PointsNotAvailable
