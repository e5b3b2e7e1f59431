/*
 * Wraps the row_practitioner_link_text layout, whose root LinearLayoutCompat is also exposed as
 * containerLinkText. It is used on its own through inflate, or through bind as the included layout
 * inside RowPractitionerDetailHeaderBinding.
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

public final class RowPractitionerLinkTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat containerLinkText;

  private RowPractitionerLinkTextBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat containerLinkText) {
    this.rootView = rootView;
    this.containerLinkText = containerLinkText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPractitionerLinkTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPractitionerLinkTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params; attaching is the later addView, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_practitioner_link_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPractitionerLinkTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and containerLinkText are the same object. A root that is not a LinearLayoutCompat
    // throws ClassCastException, which is how a mismatched include surfaces when the header
    // binding binds it.
    LinearLayoutCompat containerLinkText = (LinearLayoutCompat) rootView;

    return new RowPractitionerLinkTextBinding((LinearLayoutCompat) rootView, containerLinkText);
  }
}
