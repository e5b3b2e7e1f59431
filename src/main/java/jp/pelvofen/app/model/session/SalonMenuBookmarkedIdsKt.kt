package jp.pelvofen.app.model.session
