/*
 * Binds the share_salon_calendar layout to an object holding its RelativeLayout root and eight
 * children. These are two images, a RecyclerView, four text views, and a RelativeLayout calendar
 * container. The inflate overloads both lead to bind, which looks up each child by id in field
 * order. bind builds the object only when every lookup returns a view, and otherwise throws a
 * NullPointerException naming the first missing id. The RecyclerView is only bound here; its
 * adapter and layout manager are not set in this code.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class ShareSalonCalendarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtAvailability;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtStation;

  @NonNull
  public final RelativeLayout viewCalendar;

  private ShareSalonCalendarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView img,
      @NonNull ImageView logo, @NonNull RecyclerView recyclerView,
      @NonNull TextView txtAvailability, @NonNull TextView txtMessage, @NonNull TextView txtName,
      @NonNull TextView txtStation, @NonNull RelativeLayout viewCalendar) {
    this.rootView = rootView;
    this.img = img;
    this.logo = logo;
    this.recyclerView = recyclerView;
    this.txtAvailability = txtAvailability;
    this.txtMessage = txtMessage;
    this.txtName = txtName;
    this.txtStation = txtStation;
    this.viewCalendar = viewCalendar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareSalonCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareSalonCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view the calendar root; the parent, if
    // any, only shapes its layout params. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.share_salon_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareSalonCalendarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the shared error path with id unchanged. If recycler_view is
    // missing after img and logo were found, id is R.id.recycler_view, and none of the text views
    // are searched.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txt_availability;
      TextView txtAvailability = ViewBindings.findChildViewById(rootView, id);
      if (txtAvailability == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_station;
      TextView txtStation = ViewBindings.findChildViewById(rootView, id);
      if (txtStation == null) {
        break missingId;
      }

      id = R.id.view_calendar;
      // viewCalendar is a child container found by id, not the root, so it differs from rootView.
      RelativeLayout viewCalendar = ViewBindings.findChildViewById(rootView, id);
      if (viewCalendar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only at construction. A root of another type passes
      // every lookup and then throws ClassCastException here.
      return new ShareSalonCalendarBinding((RelativeLayout) rootView, img, logo, recyclerView,
          txtAvailability, txtMessage, txtName, txtStation, viewCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
