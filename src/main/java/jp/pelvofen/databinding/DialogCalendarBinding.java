/*
 * Binds the dialog_calendar layout, a LinearLayout holding a calendar view, time and title texts,
 * add-time, clear and search controls, an added-time row and a NestedScrollView. inflate creates
 * the tree and passes it to bind. bind resolves eight children by id and uses the root view itself
 * for layoutParent, so that field and getRoot() return the same object.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBCalendarView;
import jp.pelvofen.app.view.common.NbButton;

public final class DialogCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAddTime;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final NbButton btnSearch;

  @NonNull
  public final NBCalendarView calendar;

  /**
   * Refers to the root view, not a child, as bind sets it from rootView without a lookup.
   */
  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final LinearLayout viewAddedTime;

  @NonNull
  public final NestedScrollView viewAnimationTarget;

  private DialogCalendarBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAddTime,
      @NonNull TextView btnClear, @NonNull NbButton btnSearch,
      @NonNull NBCalendarView calendar, @NonNull LinearLayout layoutParent,
      @NonNull TextView txtTime, @NonNull TextView txtTitle,
      @NonNull LinearLayout viewAddedTime, @NonNull NestedScrollView viewAnimationTarget) {
    this.rootView = rootView;
    this.btnAddTime = btnAddTime;
    this.btnClear = btnClear;
    this.btnSearch = btnSearch;
    this.calendar = calendar;
    this.layoutParent = layoutParent;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
    this.viewAddedTime = viewAddedTime;
    this.viewAnimationTarget = viewAnimationTarget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and is not added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation; attaching happens through addView
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalendarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break carries the id of the first missing view, and views
    // checked after it are never looked up.
    missingId: {
      id = R.id.btn_add_time;
      TextView btnAddTime = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTime == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_search;
      NbButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.calendar;
      NBCalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      // No null check is needed because the root was given; the cast fails with ClassCastException
      // if the root is not a LinearLayout, before txt_time is looked up.
      LinearLayout layoutParent = (LinearLayout) rootView;

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_added_time;
      // view_added_time is a LinearLayout found below the root, distinct from layoutParent.
      LinearLayout viewAddedTime = ViewBindings.findChildViewById(rootView, id);
      if (viewAddedTime == null) {
        break missingId;
      }

      id = R.id.view_animation_target;
      NestedScrollView viewAnimationTarget = ViewBindings.findChildViewById(rootView, id);
      if (viewAnimationTarget == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root is cast again for the private
      // rootView field.
      return new DialogCalendarBinding((LinearLayout) rootView, btnAddTime, btnClear, btnSearch,
          calendar, layoutParent, txtTime, txtTitle, viewAddedTime, viewAnimationTarget);
    }
    // Only the first missing id is reported. If both txt_time and view_animation_target are
    // absent, the message names txt_time, for example package:id/txt_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
