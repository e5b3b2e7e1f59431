/*
 * Binds the row_design_detail_v2_send_comment layout, which exposes a single TextView, btn_action,
 * under a RelativeLayout root. The inflate overloads build the tree and pass it to bind. bind
 * performs one lookup and throws, naming the view, if btn_action is absent.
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

public final class RowDesignDetailV2SendCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with this ID must be a TextView, or its subclass, for bind's typed assignment to
   * succeed.
   */
  @NonNull
  public final TextView btnAction;

  private RowDesignDetailV2SendCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAction) {
    this.rootView = rootView;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignDetailV2SendCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignDetailV2SendCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.row_design_detail_v2_send_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignDetailV2SendCommentBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always means btn_action was not found.
    missingId: {
      id = R.id.btn_action;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new RowDesignDetailV2SendCommentBinding((RelativeLayout) rootView, btnAction);
    }
    // id is R.id.btn_action in every case that reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
