/*
 * Binds the row_candidate layout, holding its root RelativeLayout, a candidate text view and a
 * divider View. Both inflate overloads lead to bind, which requires both children and throws,
 * naming the first one not found.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowCandidateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtCandidate;

  /**
   * Declared as a plain View, so any view type with this ID satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  private RowCandidateBinding(@NonNull RelativeLayout rootView, @NonNull TextView txtCandidate,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.txtCandidate = txtCandidate;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCandidateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params reach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCandidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and the row is added by hand so bind receives the row
    // root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_candidate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCandidateBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup lets the shared error path report whichever child was
    // missing.
    missingId: {
      id = R.id.txt_candidate;
      TextView txtCandidate = ViewBindings.findChildViewById(rootView, id);
      if (txtCandidate == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when both children were found; the root must be a RelativeLayout.
      return new RowCandidateBinding((RelativeLayout) rootView, txtCandidate, viewDivider);
    }
    // If txt_candidate is missing, view_divider is not searched and only txt_candidate is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
