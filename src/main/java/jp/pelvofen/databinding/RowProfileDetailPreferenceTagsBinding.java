/*
 * Binds the row_profile_detail_preference_tags layout, whose root is itself a single
 * AppCompatTextView, so bind does no child lookup and rootView and txtPreferenceTags hold the same
 * object.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;

public final class RowProfileDetailPreferenceTagsBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView txtPreferenceTags;

  private RowProfileDetailPreferenceTagsBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView txtPreferenceTags) {
    this.rootView = rootView;
    this.txtPreferenceTags = txtPreferenceTags;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProfileDetailPreferenceTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProfileDetailPreferenceTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and attachment happens below when requested, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.row_profile_detail_preference_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProfileDetailPreferenceTagsBinding bind(@NonNull View rootView) {
    // No lookup runs before the cast, so this check is the one place a null root is caught, with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast to AppCompatTextView, so a layout whose root is another type throws
    // ClassCastException here.
    AppCompatTextView txtPreferenceTags = (AppCompatTextView) rootView;

    return new RowProfileDetailPreferenceTagsBinding((AppCompatTextView) rootView,
        txtPreferenceTags);
  }
}
