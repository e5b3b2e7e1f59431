/*
 * Binds the row_event_seminar_header layout, exposing two required LinearLayoutCompat containers,
 * btnBookmarked and btnMyEvent, under a RelativeLayout root. inflate creates the view tree and
 * delegates to bind. bind looks up both ids in order and constructs the holder only when both
 * exist.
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

public final class RowEventSeminarHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is typed as a LinearLayoutCompat container even though its name starts with btn.
   * Click handling goes on the container itself.
   */
  @NonNull
  public final LinearLayoutCompat btnBookmarked;

  @NonNull
  public final LinearLayoutCompat btnMyEvent;

  /**
   * This constructor is private, so instances exist only after bind has found both views.
   */
  private RowEventSeminarHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat btnBookmarked, @NonNull LinearLayoutCompat btnMyEvent) {
    this.rootView = rootView;
    this.btnBookmarked = btnBookmarked;
    this.btnMyEvent = btnMyEvent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEventSeminarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEventSeminarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the row root for bind, while parent
    // still supplies layout params. Adding the row happens below, when requested.
    View root = inflater.inflate(R.layout.row_event_seminar_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEventSeminarHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookups stop at the first missing view. If btn_bookmarked is absent, btn_my_event is
    // never searched, and btn_bookmarked is the id reported.
    missingId: {
      id = R.id.btn_bookmarked;
      LinearLayoutCompat btnBookmarked = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmarked == null) {
        break missingId;
      }

      id = R.id.btn_my_event;
      LinearLayoutCompat btnMyEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnMyEvent == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout and throws ClassCastException otherwise.
      return new RowEventSeminarHeaderBinding((RelativeLayout) rootView, btnBookmarked, btnMyEvent);
    }
    // id still holds the failed lookup here, which gives its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
