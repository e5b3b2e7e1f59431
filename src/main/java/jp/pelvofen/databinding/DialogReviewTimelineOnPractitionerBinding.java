/*
 * Binds the dialog_review_timeline_on_practitioner layout: a title and an exit text, a divider, a
 * frame, a list with its swipe-refresh container, and an included empty-state section. inflate
 * always finishes by calling bind, which looks up each child in turn and throws on the first
 * absent one. layoutParent is the one field that is not searched for: it is the root view itself,
 * so getRoot and layoutParent return the same object.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MySwipeRefresh;

public final class DialogReviewTimelineOnPractitionerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Held as a plain View, because bind requests no narrower type for this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EmptyStateBinding includeEmptyState;

  /**
   * Refers to the same object as rootView; bind sets it by casting the root.
   */
  @NonNull
  public final LinearLayoutCompat layoutParent;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefresh;

  @NonNull
  public final AppCompatTextView txtExit;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final RelativeLayout viewFrame;

  private DialogReviewTimelineOnPractitionerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View divider, @NonNull EmptyStateBinding includeEmptyState,
      @NonNull LinearLayoutCompat layoutParent, @NonNull RecyclerView mainList,
      @NonNull MySwipeRefresh swipeRefresh, @NonNull AppCompatTextView txtExit,
      @NonNull AppCompatTextView txtTitle, @NonNull RelativeLayout viewFrame) {
    this.rootView = rootView;
    this.divider = divider;
    this.includeEmptyState = includeEmptyState;
    this.layoutParent = layoutParent;
    this.mainList = mainList;
    this.swipeRefresh = swipeRefresh;
    this.txtExit = txtExit;
    this.txtTitle = txtTitle;
    this.viewFrame = viewFrame;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReviewTimelineOnPractitionerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReviewTimelineOnPractitionerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation, and the root is added afterwards. With
    // attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_review_timeline_on_practitioner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReviewTimelineOnPractitionerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.include_empty_state;
      // Found as a plain View, then wrapped by EmptyStateBinding.bind so the empty-state children
      // are reached through includeEmptyState.
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      // The root is cast rather than looked up among its children, so no missing-view check
      // applies to it. A root that is not a LinearLayoutCompat throws ClassCastException here,
      // before main_list is checked.
      LinearLayoutCompat layoutParent = (LinearLayoutCompat) rootView;

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      // The list and its swipe-refresh container are checked separately, and each is required.
      MySwipeRefresh swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.txt_exit;
      AppCompatTextView txtExit = ViewBindings.findChildViewById(rootView, id);
      if (txtExit == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_frame;
      RelativeLayout viewFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewFrame == null) {
        break missingId;
      }

      // rootView is cast a second time here. It is the same object already held in layoutParent,
      // so both fields refer to one view.
      return new DialogReviewTimelineOnPractitionerBinding((LinearLayoutCompat) rootView, divider,
          binding_includeEmptyState, layoutParent, mainList, swipeRefresh, txtExit, txtTitle,
          viewFrame);
    }
    // id holds the last id assigned before the break. Because the layoutParent step assigns no id,
    // a failure on main_list still reports main_list and not include_empty_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
