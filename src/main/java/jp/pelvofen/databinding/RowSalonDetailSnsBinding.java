/*
 * Gives typed access to a row layout with three ImageViews and a TextView under a LinearLayout
 * root. Both inflate overloads build the tree from R.layout.row_salon_detail_sns and pass it to
 * bind. bind can also wrap a tree built elsewhere; it finds each child by id and calls the private
 * constructor, so a binding exists only once all four views are found.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

/**
 * The fields are final and set once in the constructor, so a binding keeps pointing at the same
 * views for its whole life.
 */
public final class RowSalonDetailSnsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnFacebook;

  @NonNull
  public final ImageView btnInstagram;

  @NonNull
  public final ImageView btnTwitter;

  @NonNull
  public final TextView txtTitle;

  private RowSalonDetailSnsBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnFacebook,
      @NonNull ImageView btnInstagram, @NonNull ImageView btnTwitter, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnFacebook = btnFacebook;
    this.btnInstagram = btnInstagram;
    this.btnTwitter = btnTwitter;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonDetailSnsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching gives a detached row that has no parent from which to take
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonDetailSnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so attaching happens only through the explicit addView
    // below. A true attachToParent needs a non-null parent, or parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.row_salon_detail_sns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonDetailSnsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_facebook;
      ImageView btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btn_instagram;
      ImageView btnInstagram = ViewBindings.findChildViewById(rootView, id);
      if (btnInstagram == null) {
        break missingId;
      }

      id = R.id.btn_twitter;
      ImageView btnTwitter = ViewBindings.findChildViewById(rootView, id);
      if (btnTwitter == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException even when all four children exist.
      return new RowSalonDetailSnsBinding((LinearLayout) rootView, btnFacebook, btnInstagram,
          btnTwitter, txtTitle);
    }
    // If btn_instagram is absent, id still holds R.id.btn_instagram, so the message names that
    // view in the form package:id/btn_instagram.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
