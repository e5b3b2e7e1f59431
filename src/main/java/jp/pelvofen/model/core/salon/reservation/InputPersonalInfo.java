/*
 * Checks an edited value by building an API request with true and the caller's error handler, then
 * running it with the boolean result callback.
 */
package jp.pelvofen.model.core.salon.reservation;

import jp.pelvofen.kotlin.api.account.UpdateEmailRequest;
import jp.pelvofen.kotlin.api.salon.reservation.MakeReservationRequest;
import jp.pelvofen.kotlin.model.common.ResultCallback;
import jp.pelvofen.model.core.validation.ValidateErrorHandler;

import org.json.JSONException;

public class InputPersonalInfo {

    public void validationForMakeReservationApi(String editParam, ValidateErrorHandler handler,
            final ResultCallback<Boolean> callback) throws JSONException {
        // The handler's target string is the parameter key, so the value is sent under the name of
        // the field being checked.
        new MakeReservationRequest(null, null, true, handler).putParam(handler.getTarget(), editParam).executeWith(callback);
    }

    public void validationForUpdateEmailApi(final String editEmail, final ValidateErrorHandler handler,
            final ResultCallback<Boolean> callback) {
        new UpdateEmailRequest(editEmail, true, handler).executeWith(callback);
    }
}
