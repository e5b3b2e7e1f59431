/*
 * Binds the row_design_conditions_setting_header layout, whose root is itself the single
 * AppCompatTextView, so bind does no child lookups and has no missing-id path.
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

public final class RowDesignConditionsSettingHeaderBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView txtTitle;

  private RowDesignConditionsSettingHeaderBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignConditionsSettingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignConditionsSettingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_design_conditions_setting_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignConditionsSettingHeaderBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts and give a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // txtTitle and rootView are one object, so getRoot() and txtTitle return the same view. A root
    // of any other class throws ClassCastException here.
    AppCompatTextView txtTitle = (AppCompatTextView) rootView;

    return new RowDesignConditionsSettingHeaderBinding((AppCompatTextView) rootView, txtTitle);
  }
}
