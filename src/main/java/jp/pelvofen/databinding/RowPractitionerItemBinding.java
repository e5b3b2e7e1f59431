/*
 * Binds the row_practitioner_item layout, a RelativeLayout holding a FlexboxLayout and an
 * AppCompatTextView named txtEmpty. inflate builds and optionally attaches the tree. bind then
 * resolves both children by ID and throws for the first one absent.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import jp.pelvofen.R;

public final class RowPractitionerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FlexboxLayout layoutFlexbox;

  @NonNull
  public final AppCompatTextView txtEmpty;

  private RowPractitionerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FlexboxLayout layoutFlexbox, @NonNull AppCompatTextView txtEmpty) {
    this.rootView = rootView;
    this.layoutFlexbox = layoutFlexbox;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPractitionerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPractitionerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Attaching is the separate addView step, valid
    // only with a non-null parent.
    View root = inflater.inflate(R.layout.row_practitioner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPractitionerItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // layout_flexbox is checked before txt_empty, so if both are absent the exception names
    // layout_flexbox.
    missingId: {
      id = R.id.layout_flexbox;
      FlexboxLayout layoutFlexbox = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFlexbox == null) {
        break missingId;
      }

      id = R.id.txt_empty;
      AppCompatTextView txtEmpty = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; both children have already
      // been found under it.
      return new RowPractitionerItemBinding((RelativeLayout) rootView, layoutFlexbox, txtEmpty);
    }
    // id still holds the ID from the failed step. For example, when only txt_empty is absent, the
    // message carries the resource name of txt_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
