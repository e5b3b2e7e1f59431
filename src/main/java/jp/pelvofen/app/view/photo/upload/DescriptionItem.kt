/*
 * Pairs the description's text-input verification model with the hashtag model that
 * DescriptionHolder queries for suggestions.
 */
package jp.pelvofen.app.view.photo.upload

import jp.pelvofen.app.model.photo.HashTagModel
import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.view.verification.TextInputVerificationItem

class DescriptionItem(val hashTagModel: HashTagModel, model: TextInputVerification) :
    TextInputVerificationItem(model)
