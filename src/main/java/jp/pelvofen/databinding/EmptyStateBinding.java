/*
 * Binds the empty_state layout to typed fields: a LinearLayout root holding an action NbButton, an
 * icon, title and message texts, and an included layout. The included layout is found as a plain
 * View and wrapped by LayoutHintTestBinding.bind, so it is exposed as a nested binding rather than
 * a view. Both inflate overloads end in bind, which constructs the binding only once every lookup
 * has succeeded.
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
import jp.pelvofen.app.view.common.NbButton;

public final class EmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NbButton btnEmptyAction;

  @NonNull
  public final ImageView imgEmptyIcon;

  /**
   * A nested binding whose own fields reach the views inside the included layout.
   */
  @NonNull
  public final LayoutHintTestBinding includeLayoutHintTest;

  /**
   * Holds the same object as rootView, because bind assigns it from the root with no lookup.
   */
  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final TextView txtEmptyMessage;

  @NonNull
  public final TextView txtEmptyTitle;

  private EmptyStateBinding(@NonNull LinearLayout rootView, @NonNull NbButton btnEmptyAction,
      @NonNull ImageView imgEmptyIcon, @NonNull LayoutHintTestBinding includeLayoutHintTest,
      @NonNull LinearLayout layoutEmpty, @NonNull TextView txtEmptyMessage,
      @NonNull TextView txtEmptyTitle) {
    this.rootView = rootView;
    this.btnEmptyAction = btnEmptyAction;
    this.imgEmptyIcon = imgEmptyIcon;
    this.includeLayoutHintTest = includeLayoutHintTest;
    this.layoutEmpty = layoutEmpty;
    this.txtEmptyMessage = txtEmptyMessage;
    this.txtEmptyTitle = txtEmptyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView does so on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow field order, and each updates id first. A missing txt_empty_message after the
    // earlier finds breaks out with id equal to R.id.txt_empty_message.
    missingId: {
      id = R.id.btn_empty_action;
      NbButton btnEmptyAction = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyAction == null) {
        break missingId;
      }

      id = R.id.img_empty_icon;
      ImageView imgEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyIcon == null) {
        break missingId;
      }

      id = R.id.include_layout_hint_test;
      View includeLayoutHintTest = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutHintTest == null) {
        break missingId;
      }
      // The included root is handed to LayoutHintTestBinding.bind to build the nested binding
      // stored in includeLayoutHintTest.
      LayoutHintTestBinding binding_includeLayoutHintTest = LayoutHintTestBinding.bind(includeLayoutHintTest);

      // No search is needed here because the root view itself is used. This step cannot trigger
      // the break, and id keeps R.id.include_layout_hint_test until the next assignment.
      LinearLayout layoutEmpty = (LinearLayout) rootView;

      id = R.id.txt_empty_message;
      TextView txtEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyMessage == null) {
        break missingId;
      }

      id = R.id.txt_empty_title;
      TextView txtEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyTitle == null) {
        break missingId;
      }

      return new EmptyStateBinding((LinearLayout) rootView, btnEmptyAction, imgEmptyIcon,
          binding_includeLayoutHintTest, layoutEmpty, txtEmptyMessage, txtEmptyTitle);
    }
    // Resolves the stored id to its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
