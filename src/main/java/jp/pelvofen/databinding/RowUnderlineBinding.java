/*
 * Binds the row_underline layout, a RelativeLayout root, to an object holding its single underline
 * view. Inflating hands the row root to bind, which finds that one child by ID and builds the
 * object, or throws a NullPointerException naming the ID if it is absent.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowUnderlineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewUnderLine;

  private RowUnderlineBinding(@NonNull RelativeLayout rootView, @NonNull View viewUnderLine) {
    this.rootView = rootView;
    this.viewUnderLine = viewUnderLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUnderlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUnderlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the row root, not parent; attachToParent true
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.row_underline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUnderlineBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only be R.id.view_under_line when the block is left by break.
    missingId: {
      id = R.id.view_under_line;
      View viewUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (viewUnderLine == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout, the type getRoot returns.
      return new RowUnderlineBinding((RelativeLayout) rootView, viewUnderLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the missing view, in the form id/view_under_line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
