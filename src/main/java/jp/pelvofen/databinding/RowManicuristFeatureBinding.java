/*
 * Binds the row_manicurist_feature layout, a RelativeLayout root with an icon image and an
 * AppCompatTextView name. The inflate overloads build the root and hand it to bind. bind finds
 * img_icon and then txt_name and throws on the first one absent. The references are final and set
 * once.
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

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowManicuristFeatureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBImageDraweeView imgIcon;

  /**
   * Declared as AppCompatTextView, so the lookup result is cast to that class at the assignment in
   * bind. A plain TextView under txt_name would fail there with ClassCastException rather than the
   * missing-view message.
   */
  @NonNull
  public final AppCompatTextView txtName;

  private RowManicuristFeatureBinding(@NonNull RelativeLayout rootView,
      @NonNull NBImageDraweeView imgIcon, @NonNull AppCompatTextView txtName) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowManicuristFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowManicuristFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so only attachToParent decides attaching. When it is true, parent
    // must not be null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.row_manicurist_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowManicuristFeatureBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // With img_icon present and txt_name missing, id equals R.id.txt_name at the break. Since id
    // is reset before each search, the message always matches the child that failed.
    missingId: {
      id = R.id.img_icon;
      NBImageDraweeView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new RowManicuristFeatureBinding((RelativeLayout) rootView, imgIcon, txtName);
    }
    // The resource name, of the form package:id/img_icon, turns the numeric id into readable text
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
