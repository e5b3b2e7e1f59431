/*
 * Turns validation errors into messages shown on this Handler's looper thread. Subclasses supply
 * parseError to pull the text out of an error and displayError to show it. Both postError variants
 * queue displayError rather than calling it directly.
 */
package jp.pelvofen.app.view.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class ValidateErrorHandler<Error> extends Handler {

    // 何のデータのバリデーションするか
    private final String target;

    public ValidateErrorHandler(String target) {
        this.target = target;
    }

    /**
     * Use this form to run displayError on a chosen looper instead of the constructing thread's
     * looper.
     */
    public ValidateErrorHandler(String target, Looper looper) {
        super(looper);
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public boolean postError(Error response) {
        final String errorMessage = parseError(response);
        // Null or empty text means there is no error, so nothing is posted and false is returned.
        if (TextUtils.isEmpty(errorMessage)) return false;

        post(new Runnable() {
            @Override
            public void run() {
                displayError(errorMessage);
            }
        });
        return true;
    }

    public void postError(final String errorMessage) {
        post(new Runnable() {
            @Override
            public void run() {
                displayError(errorMessage);
            }
        });
    }

    /**
     * エラーを表示する
     */
    abstract protected void displayError(String errorMessage);

    /**
     * エラーからエラーメッセージをパースする
     * @param error エラー
     * @return エラーメッセージ。null または空ならエラーではない。
     */
    abstract protected String parseError(Error error);
}
