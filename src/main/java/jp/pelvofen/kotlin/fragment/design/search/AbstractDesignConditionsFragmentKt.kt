package jp.pelvofen.kotlin.fragment.design.search
