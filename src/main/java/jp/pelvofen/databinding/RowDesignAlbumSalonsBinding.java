/*
 * Binds the row_design_album_salons layout, a RelativeLayout root, to three typed child views.
 * inflate builds the tree and hands its root to bind. bind resolves divider, txt_open and
 * view_salons in that order and builds the binding only if all three exist. Otherwise it throws a
 * NullPointerException with the missing one's resource name.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowDesignAlbumSalonsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView txtOpen;

  @NonNull
  public final LinearLayout viewSalons;

  private RowDesignAlbumSalonsBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextView txtOpen, @NonNull LinearLayout viewSalons) {
    this.rootView = rootView;
    this.divider = divider;
    this.txtOpen = txtOpen;
    this.viewSalons = viewSalons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignAlbumSalonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignAlbumSalonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only contributes layout params. addView attaches
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_design_album_salons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignAlbumSalonsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // After a break, id holds the id whose lookup returned null.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.txt_open;
      TextView txtOpen = ViewBindings.findChildViewById(rootView, id);
      if (txtOpen == null) {
        break missingId;
      }

      id = R.id.view_salons;
      LinearLayout viewSalons = ViewBindings.findChildViewById(rootView, id);
      if (viewSalons == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new RowDesignAlbumSalonsBinding((RelativeLayout) rootView, divider, txtOpen,
          viewSalons);
    }
    // Example: divider resolves but txt_open does not. Then id is R.id.txt_open, the message names
    // it, and view_salons is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
