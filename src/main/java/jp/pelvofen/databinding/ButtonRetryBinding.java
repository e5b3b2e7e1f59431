/*
 * Binds the button_retry layout, whose root is a single NbButton. bind casts the root and stores
 * that one object both as the root and as btnRetry, so both references always point at the same
 * button and no child lookup is made.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class ButtonRetryBinding implements ViewBinding {
  @NonNull
  private final NbButton rootView;

  @NonNull
  public final NbButton btnRetry;

  private ButtonRetryBinding(@NonNull NbButton rootView, @NonNull NbButton btnRetry) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
  }

  @Override
  @NonNull
  public NbButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With no children to look up, bind can fail only on a null root or a root that is not an
    // NbButton.
    View root = inflater.inflate(R.layout.button_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRetryBinding bind(@NonNull View rootView) {
    // The annotation does not stop null at run time, and casting null would succeed, so this check
    // keeps null out of both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    NbButton btnRetry = (NbButton) rootView;

    return new ButtonRetryBinding((NbButton) rootView, btnRetry);
  }
}
