/*
 * Binds the fragment_salon_reservation_select_calendar layout, whose root is a NestedScrollView
 * holding a header image, an included header row and a WebView. bind resolves the three children
 * in order and turns the included row into its own nested binding. It then builds the instance, so
 * getRoot returns the scroll view. A missing child ends bind with a NullPointerException naming
 * it.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

/**
 * Unlike the other bindings here, its root type is NestedScrollView, so getRoot returns that type.
 */
public final class FragmentSalonReservationSelectCalendarBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView imgHeader;

  /**
   * A nested binding for the included header row; its children are reached through this object
   * rather than by new lookups.
   */
  @NonNull
  public final RowReservationHeaderBinding includeRowReservationHeader;

  @NonNull
  public final WebView webview;

  private FragmentSalonReservationSelectCalendarBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView imgHeader, @NonNull RowReservationHeaderBinding includeRowReservationHeader,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.imgHeader = imgHeader;
    this.includeRowReservationHeader = includeRowReservationHeader;
    this.webview = webview;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalonReservationSelectCalendarBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent, leaving the root unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalonReservationSelectCalendarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the NestedScrollView root, not the parent.
    View root = inflater.inflate(R.layout.fragment_salon_reservation_select_calendar, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalonReservationSelectCalendarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // If img_header is found but the include is missing, id stays at
    // R.id.include_row_reservation_header and the webview lookup is never tried.
    missingId: {
      id = R.id.img_header;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.include_row_reservation_header;
      View includeRowReservationHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeRowReservationHeader == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always gets an existing view.
      RowReservationHeaderBinding binding_includeRowReservationHeader = RowReservationHeaderBinding.bind(includeRowReservationHeader);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root element must be a NestedScrollView, or this cast throws a ClassCastException.
      return new FragmentSalonReservationSelectCalendarBinding((NestedScrollView) rootView, imgHeader,
          binding_includeRowReservationHeader, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
