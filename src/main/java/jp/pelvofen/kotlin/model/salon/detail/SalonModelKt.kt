package jp.pelvofen.kotlin.model.salon.detail
