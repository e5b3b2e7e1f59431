/*
 * Binds row_section_with_icon, whose root is a FrameLayout rather than a RelativeLayout. bind
 * finds the icon ImageView and the title TextView by ID and reuses the root itself as
 * layoutSectionWithImage. As a result, getRoot and that field return the same object.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowSectionWithIconBinding implements ViewBinding {
  /**
   * Typed FrameLayout to match the layout's root; getRoot returns this narrower type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgSectionWithIcon;

  @NonNull
  public final FrameLayout layoutSectionWithImage;

  @NonNull
  public final TextView txtSectionWithTitle;

  private RowSectionWithIconBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgSectionWithIcon, @NonNull FrameLayout layoutSectionWithImage,
      @NonNull TextView txtSectionWithTitle) {
    this.rootView = rootView;
    this.imgSectionWithIcon = imgSectionWithIcon;
    this.layoutSectionWithImage = layoutSectionWithImage;
    this.txtSectionWithTitle = txtSectionWithTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSectionWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSectionWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the row root; the branch below attaches it
    // when requested.
    View root = inflater.inflate(R.layout.row_section_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSectionWithIconBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is img_section_with_icon, then txt_section_with_title. The root assignment
    // between them involves no lookup and can fail only through its cast.
    missingId: {
      id = R.id.img_section_with_icon;
      ImageView imgSectionWithIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSectionWithIcon == null) {
        break missingId;
      }

      // Reached only after the icon is found. A root of another type throws ClassCastException
      // here, before the title is checked.
      FrameLayout layoutSectionWithImage = (FrameLayout) rootView;

      id = R.id.txt_section_with_title;
      TextView txtSectionWithTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSectionWithTitle == null) {
        break missingId;
      }

      return new RowSectionWithIconBinding((FrameLayout) rootView, imgSectionWithIcon,
          layoutSectionWithImage, txtSectionWithTitle);
    }
    // The ID left in id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
