/*
 * Wraps one inflated row layout and gives typed access to three container views. The inflate
 * methods build the view tree and always end in bind, and bind can also take a root inflated
 * elsewhere. bind resolves each child id once, so callers read fields instead of repeating
 * lookups.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class OldRowEditConditionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat btnConditions;

  @NonNull
  public final LinearLayoutCompat btnGps;

  @NonNull
  public final LinearLayoutCompat layoutContainer;

  private OldRowEditConditionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat btnConditions, @NonNull LinearLayoutCompat btnGps,
      @NonNull LinearLayoutCompat layoutContainer) {
    this.rootView = rootView;
    this.btnConditions = btnConditions;
    this.btnGps = btnGps;
    this.layoutContainer = layoutContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OldRowEditConditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OldRowEditConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attachment happens only once, below, while the
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.old_row_edit_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OldRowEditConditionBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first missing id leaves the block; e.g. if
    // btn_conditions is found but btn_gps is not, id still holds R.id.btn_gps when the exception
    // below is built.
    missingId: {
      id = R.id.btn_conditions;
      LinearLayoutCompat btnConditions = ViewBindings.findChildViewById(rootView, id);
      if (btnConditions == null) {
        break missingId;
      }

      id = R.id.btn_gps;
      LinearLayoutCompat btnGps = ViewBindings.findChildViewById(rootView, id);
      if (btnGps == null) {
        break missingId;
      }

      id = R.id.layout_container;
      LinearLayoutCompat layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new OldRowEditConditionBinding((RelativeLayout) rootView, btnConditions, btnGps,
          layoutContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
