/*
 * Gives typed access to the row_article_menu_widget layout: the RelativeLayout root, a delete
 * icon, a message text, a LinearLayoutCompat container and a separate RelativeLayout for the
 * deleted state. bind looks up the four children in that order and builds the holder only when
 * every one is present. Otherwise it throws a NullPointerException naming the first id that was
 * not found.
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

public final class RowArticleMenuWidgetBinding implements ViewBinding {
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

  private RowArticleMenuWidgetBinding(@NonNull RelativeLayout rootView,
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
  public static RowArticleMenuWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleMenuWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added below only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.row_article_menu_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleMenuWidgetBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.img_delete_icon;
      // Each lookup's generic result is cast to the declared widget type, so an id on the wrong
      // kind of view throws ClassCastException.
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

      // The root cast and the four found children are stored as they are; no view is created here.
      return new RowArticleMenuWidgetBinding((RelativeLayout) rootView, imgDeleteIcon, txtMessage,
          viewContainer, viewDeleted);
    }
    // For example, with the icon and message present but view_container missing, id holds
    // R.id.view_container. The message names it even if view_deleted is missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
