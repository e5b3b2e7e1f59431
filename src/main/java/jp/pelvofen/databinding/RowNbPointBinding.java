/*
 * Binds the row_nb_point layout, giving typed access to a LinearLayoutCompat container and a
 * TextView under the RelativeLayout root. inflate expands the layout and delegates to bind. bind
 * returns an instance only when both ids resolve, and otherwise throws with the name of the first
 * one missing.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowNbPointBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat layoutPoint;

  @NonNull
  public final TextView txtPoint;

  private RowNbPointBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat layoutPoint, @NonNull TextView txtPoint) {
    this.rootView = rootView;
    this.layoutPoint = layoutPoint;
    this.txtPoint = txtPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNbPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNbPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent, when given, only provides layout params, and
    // attachment below requires a non-null parent.
    View root = inflater.inflate(R.layout.row_nb_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNbPointBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      // layout_point is checked before txt_point, and whichever id is still held in id when the
      // block breaks is the one reported.
      id = R.id.layout_point;
      LinearLayoutCompat layoutPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoint == null) {
        break missingId;
      }

      id = R.id.txt_point;
      TextView txtPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtPoint == null) {
        break missingId;
      }

      // Both views exist by this point; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new RowNbPointBinding((RelativeLayout) rootView, layoutPoint, txtPoint);
    }
    // Resolves the id to a name, for example one ending in id/txt_point, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
