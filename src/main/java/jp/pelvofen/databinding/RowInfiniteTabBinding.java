/*
 * Binds the row_infinite_tab layout: a RelativeLayout root with a view whose id is
 * active_underline and a title TextView. inflate creates the tree, optionally adds it to the
 * parent, then calls bind. bind resolves both children by id and either returns a fully filled
 * binding or throws naming the first absent child.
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

public final class RowInfiniteTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View activeUnderline;

  @NonNull
  public final TextView txtTitle;

  private RowInfiniteTabBinding(@NonNull RelativeLayout rootView, @NonNull View activeUnderline,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.activeUnderline = activeUnderline;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowInfiniteTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInfiniteTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params; adding happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_infinite_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowInfiniteTabBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is overwritten before each lookup; after a break it still names the lookup that returned
    // null, for example R.id.txt_title when only the underline was found.
    missingId: {
      id = R.id.active_underline;
      View activeUnderline = ViewBindings.findChildViewById(rootView, id);
      if (activeUnderline == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout.
      return new RowInfiniteTabBinding((RelativeLayout) rootView, activeUnderline, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
