/*
 * Binds one inflated row layout and gives callers typed fields for five child views: three
 * TextViews and two RelativeLayouts. inflate builds the view tree and always delegates to bind,
 * and bind can also be called on a root inflated elsewhere. All five lookups must succeed before
 * an instance exists, so every public field is non-null for the life of the object.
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

public final class OldRowEditLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final TextView editInput;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final RelativeLayout layoutInput;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private OldRowEditLocationBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnSearch,
      @NonNull TextView editInput, @NonNull RelativeLayout layoutContainer,
      @NonNull RelativeLayout layoutInput, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.editInput = editInput;
    this.layoutContainer = layoutContainer;
    this.layoutInput = layoutInput;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OldRowEditLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OldRowEditLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false lets the parent's layout params apply to the root
    // without the inflater attaching it; attachment is done separately below.
    View root = inflater.inflate(R.layout.old_row_edit_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OldRowEditLocationBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // Each found view moves id on to the next lookup; if, say, edit_input is absent, the block
    // exits with id set to R.id.edit_input and the remaining three lookups never run.
    missingId: {
      id = R.id.btn_search;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edit_input;
      TextView editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.layout_container;
      RelativeLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layout_input;
      RelativeLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException.
      return new OldRowEditLocationBinding((RelativeLayout) rootView, btnSearch, editInput,
          layoutContainer, layoutInput, txtTitle);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
