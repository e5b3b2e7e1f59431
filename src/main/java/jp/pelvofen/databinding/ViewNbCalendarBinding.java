/*
 * Binds the calendar layout: it inflates view_nb_calendar or takes an already inflated root, looks
 * up its eight required child views by ID, and keeps them in final fields so callers reach them
 * without repeated lookups. Control runs from either inflate overload into bind, which builds the
 * instance only after every lookup succeeds. If any view is absent, bind throws instead of
 * returning a partly filled binding.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class ViewNbCalendarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnNext;

  @NonNull
  public final RelativeLayout btnPrevious;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final ImageView imgPrevious;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtYear;

  @NonNull
  public final LinearLayout viewHeader;

  @NonNull
  public final LinearLayout viewWeeks;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every view
   * has been found non-null.
   */
  private ViewNbCalendarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnNext,
      @NonNull RelativeLayout btnPrevious, @NonNull ImageView imgNext,
      @NonNull ImageView imgPrevious, @NonNull RecyclerView recyclerView,
      @NonNull TextView txtYear, @NonNull LinearLayout viewHeader,
      @NonNull LinearLayout viewWeeks) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.imgNext = imgNext;
    this.imgPrevious = imgPrevious;
    this.recyclerView = recyclerView;
    this.txtYear = txtYear;
    this.viewHeader = viewHeader;
    this.viewWeeks = viewWeeks;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNbCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNbCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout's own root rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.view_nb_calendar, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNbCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labeled block past the return, so control reaches the
    // throw with id still holding the failed lookup's ID. For example, if txt_year is absent, id
    // equals R.id.txt_year and the message names that resource.
    missingId: {
      id = R.id.btn_next;
      RelativeLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_previous;
      RelativeLayout btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.img_next;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.img_previous;
      ImageView imgPrevious = ViewBindings.findChildViewById(rootView, id);
      if (imgPrevious == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txt_year;
      TextView txtYear = ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      id = R.id.view_header;
      LinearLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      id = R.id.view_weeks;
      LinearLayout viewWeeks = ViewBindings.findChildViewById(rootView, id);
      if (viewWeeks == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ViewNbCalendarBinding((RelativeLayout) rootView, btnNext, btnPrevious, imgNext,
          imgPrevious, recyclerView, txtYear, viewHeader, viewWeeks);
    }
    // getResourceName returns the full resource name in package:type/entry form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
