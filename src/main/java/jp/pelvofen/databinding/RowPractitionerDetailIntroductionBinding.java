/*
 * Wraps the row_practitioner_detail_introduction layout, whose root is a LinearLayoutCompat
 * exposed twice, through getRoot and as viewContainer. bind performs no child lookup and only
 * validates and casts the root.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;

public final class RowPractitionerDetailIntroductionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat viewContainer;

  private RowPractitionerDetailIntroductionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat viewContainer) {
    this.rootView = rootView;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPractitionerDetailIntroductionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPractitionerDetailIntroductionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the parent only shapes layout params. addView attaches afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_practitioner_detail_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPractitionerDetailIntroductionBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently and leave both fields null, so this check fails early
    // with the parameter name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayoutCompat viewContainer = (LinearLayoutCompat) rootView;

    return new RowPractitionerDetailIntroductionBinding((LinearLayoutCompat) rootView,
        viewContainer);
  }
}
