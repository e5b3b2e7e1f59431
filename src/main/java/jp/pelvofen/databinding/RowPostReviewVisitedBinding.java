/*
 * Binds the row_post_review_visited layout to typed fields. inflate builds the view tree,
 * optionally attaches it to a parent, and hands the root to bind. bind resolves the layoutVisited,
 * txtErrorMessage and txtVisited children and wraps them with the root in an immutable holder,
 * which callers read through getRoot and the public final fields.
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

public final class RowPostReviewVisitedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutVisited;

  @NonNull
  public final TextView txtErrorMessage;

  @NonNull
  public final TextView txtVisited;

  private RowPostReviewVisitedBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutVisited, @NonNull TextView txtErrorMessage,
      @NonNull TextView txtVisited) {
    this.rootView = rootView;
    this.layoutVisited = layoutVisited;
    this.txtErrorMessage = txtErrorMessage;
    this.txtVisited = txtVisited;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPostReviewVisitedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPostReviewVisitedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the parent supply layout params,
    // while attachment is left to the explicit addView below. A true attachToParent therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.row_post_review_visited, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPostReviewVisitedBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A missing child breaks out of this block with id still holding the ID just tried, so the
    // code after the block can name it.
    missingId: {
      id = R.id.layout_visited;
      RelativeLayout layoutVisited = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutVisited == null) {
        break missingId;
      }

      id = R.id.txt_error_message;
      TextView txtErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMessage == null) {
        break missingId;
      }

      id = R.id.txt_visited;
      TextView txtVisited = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtVisited == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so binding a view of another type throws
      // ClassCastException instead of the missing-view exception.
      return new RowPostReviewVisitedBinding((RelativeLayout) rootView, layoutVisited,
          txtErrorMessage, txtVisited);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
