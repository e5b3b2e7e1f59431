/*
 * Holds typed references to the two views of the salon card reader layout, a CompoundBarcodeView
 * scanner and a toolbar. inflate builds the layout and passes its top view to bind, which looks up
 * the scanner first and then the toolbar, and throws a NullPointerException naming the first id it
 * cannot find.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.CompoundBarcodeView;

import jp.pelvofen.R;

public final class FragmentSalonCardReaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CompoundBarcodeView qrView;

  @NonNull
  public final Toolbar toolBar;

  private FragmentSalonCardReaderBinding(@NonNull LinearLayout rootView,
      @NonNull CompoundBarcodeView qrView, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.qrView = qrView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalonCardReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalonCardReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root stays the layout's own top view, with the parent only supplying
    // layout params; the optional addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_salon_card_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalonCardReaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.qr_view;
      CompoundBarcodeView qrView = ViewBindings.findChildViewById(rootView, id);
      if (qrView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The top view is cast to LinearLayout, so a layout with another top type fails here with
      // ClassCastException.
      return new FragmentSalonCardReaderBinding((LinearLayout) rootView, qrView, toolBar);
    }
    // If qr_view is absent, the toolbar is never looked up and the message names qr_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
