/*
 * Binds the row_profile_detail_name layout, exposing txtAwards and txtName from a RelativeLayout
 * root. Both inflate methods end in bind, which looks up the two TextViews in order and throws
 * naming the first missing id.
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

public final class RowProfileDetailNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtAwards;

  @NonNull
  public final TextView txtName;

  private RowProfileDetailNameBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtAwards, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.txtAwards = txtAwards;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProfileDetailNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProfileDetailNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and addView below attaches when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_profile_detail_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProfileDetailNameBinding bind(@NonNull View rootView) {
    int id;
    // txt_awards is checked first; if it is missing, txt_name is never looked up and the exception
    // names txt_awards.
    missingId: {
      id = R.id.txt_awards;
      TextView txtAwards = ViewBindings.findChildViewById(rootView, id);
      if (txtAwards == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast fails if the root is not a
      // RelativeLayout.
      return new RowProfileDetailNameBinding((RelativeLayout) rootView, txtAwards, txtName);
    }
    // Turns the failing id into its resource name, in the form package:id/txt_name, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
