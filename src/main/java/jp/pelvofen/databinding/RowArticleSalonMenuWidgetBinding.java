/*
 * Holds the four views of the row_article_salon_menu_widget layout under a RelativeLayout root.
 * inflate builds the view tree and passes its root to bind. bind resolves the child ids in a fixed
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowArticleSalonMenuWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgDeleteIcon;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final LinearLayoutCompat viewContainer;

  @NonNull
  public final RelativeLayout viewDeleted;

  /**
   * Private; only bind creates instances, after each view has been found.
   */
  private RowArticleSalonMenuWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgDeleteIcon, @NonNull TextView txtMessage,
      @NonNull LinearLayoutCompat viewContainer, @NonNull RelativeLayout viewDeleted) {
    this.rootView = rootView;
    this.imgDeleteIcon = imgDeleteIcon;
    this.txtMessage = txtMessage;
    this.viewContainer = viewContainer;
    this.viewDeleted = viewDeleted;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleSalonMenuWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleSalonMenuWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but the view is added to it only below,
    // so the result is always this row's root.
    View root = inflater.inflate(R.layout.row_article_salon_menu_widget, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleSalonMenuWidgetBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw, with id naming that view. For
    // example, if view_container is absent, img_delete_icon and txt_message are found first and
    // the message names view_container.
    missingId: {
      id = R.id.img_delete_icon;
      AppCompatImageView imgDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteIcon == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.view_container;
      LinearLayoutCompat viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.view_deleted;
      RelativeLayout viewDeleted = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleted == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind accepts only roots of that type.
      return new RowArticleSalonMenuWidgetBinding((RelativeLayout) rootView, imgDeleteIcon,
          txtMessage, viewContainer, viewDeleted);
    }
    // The numeric id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
