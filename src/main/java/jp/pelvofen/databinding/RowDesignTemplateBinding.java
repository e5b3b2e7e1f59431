/*
 * Holds typed references to a template row from row_design_template: a remove image, plus text
 * views for the title and the create and update dates. The inflate overloads build the layout and
 * pass its root to bind. bind looks up the four children by id in declaration order and throws
 * NullPointerException naming the first absent one, so a returned instance never has a null field.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowDesignTemplateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final TextView txtCreateDate;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtUpdateDate;

  private RowDesignTemplateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnRemove,
      @NonNull TextView txtCreateDate, @NonNull TextView txtTitle, @NonNull TextView txtUpdateDate) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.txtCreateDate = txtCreateDate;
    this.txtTitle = txtTitle;
    this.txtUpdateDate = txtUpdateDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent and never attaches, so the inflater drops the row
    // root's own width and height attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_design_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignTemplateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_remove;
      // btn_remove is checked first, so a layout missing both it and txt_title reports btn_remove.
      ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.txt_create_date;
      TextView txtCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (txtCreateDate == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_update_date;
      TextView txtUpdateDate = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdateDate == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException, and only
      // after all four child lookups have succeeded.
      return new RowDesignTemplateBinding((RelativeLayout) rootView, btnRemove, txtCreateDate,
          txtTitle, txtUpdateDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
