/*
 * Binds row_candidate_item, whose root is itself a single TextView, so getRoot and txtCandidate
 * return the same object.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;

public final class RowCandidateItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtCandidate;

  private RowCandidateItemBinding(@NonNull TextView rootView, @NonNull TextView txtCandidate) {
    this.rootView = rootView;
    this.txtCandidate = txtCandidate;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCandidateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCandidateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_candidate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCandidateItemBinding bind(@NonNull View rootView) {
    // No child lookup happens in this bind, and casting null does not throw, so without this check
    // a null root would produce a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The candidate text is the root itself; a root that is not a TextView throws
    // ClassCastException here.
    TextView txtCandidate = (TextView) rootView;

    return new RowCandidateItemBinding((TextView) rootView, txtCandidate);
  }
}
