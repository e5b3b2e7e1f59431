package jp.pelvofen.kotlin.model
