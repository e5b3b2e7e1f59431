package jp.pelvofen.app.model.salon
