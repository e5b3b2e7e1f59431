/*
 * Binds the row_edit_location layout and exposes six required children as typed fields: two text
 * buttons, a search NbButton, an input text view, its container and a title. inflate turns the
 * layout into views and hands the root to bind. bind resolves each id in a fixed order and builds
 * the holder only once all six are found. getRoot returns the RelativeLayout that the caller adds
 * to a list or a parent.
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
import jp.pelvofen.app.view.common.NbButton;

public final class RowEditLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnEditConditions;

  @NonNull
  public final NbButton btnSearch;

  @NonNull
  public final TextView editInput;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final RelativeLayout layoutInput;

  @NonNull
  public final TextView txtTitle;

  /**
   * This constructor is private, so every instance comes from bind and no argument is null.
   */
  private RowEditLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnEditConditions, @NonNull NbButton btnSearch,
      @NonNull TextView editInput, @NonNull RelativeLayout layoutContainer,
      @NonNull RelativeLayout layoutInput, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnEditConditions = btnEditConditions;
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
  public static RowEditLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take layout params from, and the row is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEditLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the row stays detached. The attachToParent branch
    // below then decides whether the row is added.
    View root = inflater.inflate(R.layout.row_edit_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEditLocationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookups run top to bottom and stop at the first miss. If btn_search is absent, id stays
    // at R.id.btn_search, and edit_input and the lookups after it are never searched.
    missingId: {
      id = R.id.btn_edit_conditions;
      TextView btnEditConditions = ViewBindings.findChildViewById(rootView, id);
      if (btnEditConditions == null) {
        break missingId;
      }

      id = R.id.btn_search;
      // NbButton comes from this app's view package. A view with this id of any other class makes
      // the assignment throw ClassCastException rather than break.
      NbButton btnSearch = ViewBindings.findChildViewById(rootView, id);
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

      // The root must be a RelativeLayout for this cast to succeed.
      return new RowEditLocationBinding((RelativeLayout) rootView, btnEditConditions, btnSearch,
          editInput, layoutContainer, layoutInput, txtTitle);
    }
    // Only the first missing id is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
