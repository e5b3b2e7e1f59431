package jp.pelvofen.kotlin.fragment.dialog
