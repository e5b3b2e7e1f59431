package jp.pelvofen.app.fragment

// インスタグラム選択
class InstagramApp
