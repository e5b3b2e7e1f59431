/*
 * Binds the row_counseling_sheet_link layout, exposing an NbButton and three TextViews held by a
 * RelativeLayout root. inflate produces the view tree and bind resolves btn_update,
 * txt_annotation, txt_message and txt_sub_message once each, so callers update those views through
 * the returned fields without further id searches.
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

public final class RowCounselingSheetLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnUpdate;

  @NonNull
  public final TextView txtAnnotation;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtSubMessage;

  private RowCounselingSheetLinkBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnUpdate, @NonNull TextView txtAnnotation,
      @NonNull TextView txtMessage, @NonNull TextView txtSubMessage) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.txtAnnotation = txtAnnotation;
    this.txtMessage = txtMessage;
    this.txtSubMessage = txtSubMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCounselingSheetLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCounselingSheetLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so this method receives the row root itself; with a non-null parent its
    // layout params still apply.
    View root = inflater.inflate(R.layout.row_counseling_sheet_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCounselingSheetLinkBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Four lookups run in a fixed order, each assigning id first so a break carries the id that
    // failed; for example, with txt_annotation absent, btn_update is found, id becomes
    // R.id.txt_annotation, and the remaining two are skipped.
    missingId: {
      id = R.id.btn_update;
      NbButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.txt_annotation;
      TextView txtAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (txtAnnotation == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_sub_message;
      TextView txtSubMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtSubMessage == null) {
        break missingId;
      }

      // All four views are non-null by this point; the cast to RelativeLayout throws if the root
      // has another type.
      return new RowCounselingSheetLinkBinding((RelativeLayout) rootView, btnUpdate, txtAnnotation,
          txtMessage, txtSubMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
