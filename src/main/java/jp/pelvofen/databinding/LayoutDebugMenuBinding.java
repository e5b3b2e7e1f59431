/*
 * Wraps a layout whose root is a LinearLayout and holds a typed, non-null reference to each
 * required view of that layout. Callers get an instance from one of the two inflate methods, which
 * inflate the layout resource, or from bind, which works on a view they have already inflated.
 * Both inflate paths end in bind, the only caller of the private constructor. bind looks up each
 * view by ID in a fixed order and stops at the first one that is missing. It then throws with that
 * ID's resource name, so no half-filled binding is ever returned.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MyEditTextView;
import jp.pelvofen.app.view.common.NbButton;

/**
 * Instances are immutable once built: every field is final and is assigned once in the
 * constructor.
 */
public final class LayoutDebugMenuBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the exact type so callers need no
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NbButton btnClearPush;

  @NonNull
  public final NbButton btnDebugButtonList;

  @NonNull
  public final NbButton btnDesignTimelineCache;

  @NonNull
  public final NbButton btnInstanceId;

  @NonNull
  public final NbButton btnKillApp;

  @NonNull
  public final NbButton btnPrefectureDialog;

  @NonNull
  public final NbButton btnPrefectureDialogReset;

  @NonNull
  public final NbButton btnProfileCache;

  @NonNull
  public final NbButton btnPvStackCount;

  @NonNull
  public final NbButton btnQuestionnaire;

  @NonNull
  public final NbButton btnSalonCache;

  @NonNull
  public final NbButton btnSendPush;

  @NonNull
  public final NbButton btnSendScheme;

  /**
   * Typed as TextView, unlike the NbButton fields around it, so only TextView members can be
   * reached through it without a cast.
   */
  @NonNull
  public final TextView btnShowSchemeList;

  @NonNull
  public final NbButton btnSimulatedCrash;

  @NonNull
  public final NbButton btnStackCount;

  @NonNull
  public final NbButton btnV5sessionClear;

  @NonNull
  public final NbButton btnV5sessionTempUpdate;

  @NonNull
  public final NbButton btnV5sessionUidUpdate;

  @NonNull
  public final NbButton btnV6sessionClear;

  @NonNull
  public final NbButton btnV6sessionHashKeyUpdate;

  @NonNull
  public final NbButton btnV6sessionRefreshTokenUpdate;

  @NonNull
  public final MyEditTextView editPushAction;

  @NonNull
  public final MyEditTextView editPushCategoryId;

  @NonNull
  public final MyEditTextView editPushMessage;

  @NonNull
  public final MyEditTextView editPushScheduleId;

  @NonNull
  public final MyEditTextView editPushTitle;

  /**
   * This and editStack are typed as the platform EditText, not MyEditTextView, because bind looks
   * them up with those declared types.
   */
  @NonNull
  public final EditText editPvStack;

  @NonNull
  public final AppCompatAutoCompleteTextView editScheme;

  @NonNull
  public final EditText editStack;

  @NonNull
  public final MyEditTextView editV5SessionTemp;

  @NonNull
  public final MyEditTextView editV5SessionUid;

  @NonNull
  public final MyEditTextView editV6HashKey;

  @NonNull
  public final MyEditTextView editV6RefreshToken;

  /**
   * Always the same object as rootView, because bind casts the root once for this field and again
   * for rootView.
   */
  @NonNull
  public final LinearLayout layoutDebug;

  @NonNull
  public final LinearLayout layoutPushIds;

  @NonNull
  public final LinearLayout layoutV5Temp;

  @NonNull
  public final LinearLayout layoutV5Uid;

  @NonNull
  public final LinearLayout layoutV6HashKey;

  @NonNull
  public final LinearLayout layoutV6RefreshToken;

  @NonNull
  public final SwitchCompat switchInApp;

  @NonNull
  public final TextView titleV5session;

  @NonNull
  public final TextView titleV6session;

  @NonNull
  public final TextView tvSelectedSerer;

  @NonNull
  public final TextView txtConnectedServer;

  @NonNull
  public final TextView txtFcmToken;

  @NonNull
  public final TextView txtPushSection;

  /**
   * Private, so bind is the only way to build one, and it calls this only after every lookup has
   * returned a view.
   */
  private LayoutDebugMenuBinding(@NonNull LinearLayout rootView, @NonNull NbButton btnClearPush,
      @NonNull NbButton btnDebugButtonList, @NonNull NbButton btnDesignTimelineCache,
      @NonNull NbButton btnInstanceId, @NonNull NbButton btnKillApp,
      @NonNull NbButton btnPrefectureDialog, @NonNull NbButton btnPrefectureDialogReset,
      @NonNull NbButton btnProfileCache, @NonNull NbButton btnPvStackCount,
      @NonNull NbButton btnQuestionnaire, @NonNull NbButton btnSalonCache,
      @NonNull NbButton btnSendPush, @NonNull NbButton btnSendScheme,
      @NonNull TextView btnShowSchemeList, @NonNull NbButton btnSimulatedCrash,
      @NonNull NbButton btnStackCount, @NonNull NbButton btnV5sessionClear,
      @NonNull NbButton btnV5sessionTempUpdate, @NonNull NbButton btnV5sessionUidUpdate,
      @NonNull NbButton btnV6sessionClear, @NonNull NbButton btnV6sessionHashKeyUpdate,
      @NonNull NbButton btnV6sessionRefreshTokenUpdate, @NonNull MyEditTextView editPushAction,
      @NonNull MyEditTextView editPushCategoryId, @NonNull MyEditTextView editPushMessage,
      @NonNull MyEditTextView editPushScheduleId, @NonNull MyEditTextView editPushTitle,
      @NonNull EditText editPvStack, @NonNull AppCompatAutoCompleteTextView editScheme,
      @NonNull EditText editStack, @NonNull MyEditTextView editV5SessionTemp,
      @NonNull MyEditTextView editV5SessionUid, @NonNull MyEditTextView editV6HashKey,
      @NonNull MyEditTextView editV6RefreshToken, @NonNull LinearLayout layoutDebug,
      @NonNull LinearLayout layoutPushIds, @NonNull LinearLayout layoutV5Temp,
      @NonNull LinearLayout layoutV5Uid, @NonNull LinearLayout layoutV6HashKey,
      @NonNull LinearLayout layoutV6RefreshToken, @NonNull SwitchCompat switchInApp,
      @NonNull TextView titleV5session, @NonNull TextView titleV6session,
      @NonNull TextView tvSelectedSerer, @NonNull TextView txtConnectedServer,
      @NonNull TextView txtFcmToken, @NonNull TextView txtPushSection) {
    // The assignments follow parameter order. Many parameters share a type, so two swapped
    // NbButton arguments in bind would still compile and silently point fields at the wrong views;
    // keep the argument list in bind in the same order as these parameters.
    this.rootView = rootView;
    this.btnClearPush = btnClearPush;
    this.btnDebugButtonList = btnDebugButtonList;
    this.btnDesignTimelineCache = btnDesignTimelineCache;
    this.btnInstanceId = btnInstanceId;
    this.btnKillApp = btnKillApp;
    this.btnPrefectureDialog = btnPrefectureDialog;
    this.btnPrefectureDialogReset = btnPrefectureDialogReset;
    this.btnProfileCache = btnProfileCache;
    this.btnPvStackCount = btnPvStackCount;
    this.btnQuestionnaire = btnQuestionnaire;
    this.btnSalonCache = btnSalonCache;
    this.btnSendPush = btnSendPush;
    this.btnSendScheme = btnSendScheme;
    this.btnShowSchemeList = btnShowSchemeList;
    this.btnSimulatedCrash = btnSimulatedCrash;
    this.btnStackCount = btnStackCount;
    this.btnV5sessionClear = btnV5sessionClear;
    this.btnV5sessionTempUpdate = btnV5sessionTempUpdate;
    this.btnV5sessionUidUpdate = btnV5sessionUidUpdate;
    this.btnV6sessionClear = btnV6sessionClear;
    this.btnV6sessionHashKeyUpdate = btnV6sessionHashKeyUpdate;
    this.btnV6sessionRefreshTokenUpdate = btnV6sessionRefreshTokenUpdate;
    this.editPushAction = editPushAction;
    this.editPushCategoryId = editPushCategoryId;
    this.editPushMessage = editPushMessage;
    this.editPushScheduleId = editPushScheduleId;
    this.editPushTitle = editPushTitle;
    this.editPvStack = editPvStack;
    this.editScheme = editScheme;
    this.editStack = editStack;
    this.editV5SessionTemp = editV5SessionTemp;
    this.editV5SessionUid = editV5SessionUid;
    this.editV6HashKey = editV6HashKey;
    this.editV6RefreshToken = editV6RefreshToken;
    this.layoutDebug = layoutDebug;
    this.layoutPushIds = layoutPushIds;
    this.layoutV5Temp = layoutV5Temp;
    this.layoutV5Uid = layoutV5Uid;
    this.layoutV6HashKey = layoutV6HashKey;
    this.layoutV6RefreshToken = layoutV6RefreshToken;
    this.switchInApp = switchInApp;
    this.titleV5session = titleV5session;
    this.titleV6session = titleV6session;
    this.tvSelectedSerer = tvSelectedSerer;
    this.txtConnectedServer = txtConnectedServer;
    this.txtFcmToken = txtFcmToken;
    this.txtPushSection = txtPushSection;
  }

  /**
   * Returns the root as a LinearLayout, as the ViewBinding interface requires, so it can be handed
   * to whatever hosts this layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach flag, so the root gets no layout params from a parent and stays
   * detached; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static LayoutDebugMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, the inflater uses it to build layout params that suit that parent.
   * attachToParent set to true needs a non-null parent.
   */
  @NonNull
  public static LayoutDebugMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching, because with true the inflater would return the
    // parent instead of the inflated root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.layout_debug_menu, parent, false);
    // Attaching by hand after inflation keeps the inflated root as the value passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or a cast below throws ClassCastException. All lookups happen
   * before construction, so a failure leaves nothing partly built.
   */
  @NonNull
  public static LayoutDebugMenuBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this labelled block. The block ends in a return, so the
    // code after it runs only when a view is missing, and id still holds the ID that failed.
    missingId: {
      // Lookups run in a fixed order and the first missing view wins. For example, if
      // btn_clear_push is present but btn_debug_button_list is not, id is
      // R.id.btn_debug_button_list at the break, and the exception names that entry even if later
      // views are also missing.
      id = R.id.btn_clear_push;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when none has the ID. Its result type comes from the variable, so a view whose class does
      // not match throws ClassCastException on assignment instead of returning null.
      NbButton btnClearPush = ViewBindings.findChildViewById(rootView, id);
      if (btnClearPush == null) {
        break missingId;
      }

      id = R.id.btn_debug_button_list;
      NbButton btnDebugButtonList = ViewBindings.findChildViewById(rootView, id);
      if (btnDebugButtonList == null) {
        break missingId;
      }

      id = R.id.btn_design_timeline_cache;
      NbButton btnDesignTimelineCache = ViewBindings.findChildViewById(rootView, id);
      if (btnDesignTimelineCache == null) {
        break missingId;
      }

      id = R.id.btn_instance_id;
      NbButton btnInstanceId = ViewBindings.findChildViewById(rootView, id);
      if (btnInstanceId == null) {
        break missingId;
      }

      id = R.id.btn_kill_app;
      NbButton btnKillApp = ViewBindings.findChildViewById(rootView, id);
      if (btnKillApp == null) {
        break missingId;
      }

      id = R.id.btn_prefecture_dialog;
      NbButton btnPrefectureDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnPrefectureDialog == null) {
        break missingId;
      }

      id = R.id.btn_prefecture_dialog_reset;
      NbButton btnPrefectureDialogReset = ViewBindings.findChildViewById(rootView, id);
      if (btnPrefectureDialogReset == null) {
        break missingId;
      }

      id = R.id.btn_profile_cache;
      NbButton btnProfileCache = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileCache == null) {
        break missingId;
      }

      id = R.id.btn_pv_stack_count;
      NbButton btnPvStackCount = ViewBindings.findChildViewById(rootView, id);
      if (btnPvStackCount == null) {
        break missingId;
      }

      id = R.id.btn_questionnaire;
      NbButton btnQuestionnaire = ViewBindings.findChildViewById(rootView, id);
      if (btnQuestionnaire == null) {
        break missingId;
      }

      id = R.id.btn_salon_cache;
      NbButton btnSalonCache = ViewBindings.findChildViewById(rootView, id);
      if (btnSalonCache == null) {
        break missingId;
      }

      id = R.id.btn_send_push;
      NbButton btnSendPush = ViewBindings.findChildViewById(rootView, id);
      if (btnSendPush == null) {
        break missingId;
      }

      id = R.id.btn_send_scheme;
      NbButton btnSendScheme = ViewBindings.findChildViewById(rootView, id);
      if (btnSendScheme == null) {
        break missingId;
      }

      id = R.id.btn_show_scheme_list;
      // This lookup is typed as TextView, which matches the field type; a narrower type here would
      // reject a view the field accepts.
      TextView btnShowSchemeList = ViewBindings.findChildViewById(rootView, id);
      if (btnShowSchemeList == null) {
        break missingId;
      }

      id = R.id.btn_simulated_crash;
      NbButton btnSimulatedCrash = ViewBindings.findChildViewById(rootView, id);
      if (btnSimulatedCrash == null) {
        break missingId;
      }

      id = R.id.btn_stack_count;
      NbButton btnStackCount = ViewBindings.findChildViewById(rootView, id);
      if (btnStackCount == null) {
        break missingId;
      }

      id = R.id.btn_v5session_clear;
      NbButton btnV5sessionClear = ViewBindings.findChildViewById(rootView, id);
      if (btnV5sessionClear == null) {
        break missingId;
      }

      id = R.id.btn_v5session_temp_update;
      NbButton btnV5sessionTempUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnV5sessionTempUpdate == null) {
        break missingId;
      }

      id = R.id.btn_v5session_uid_update;
      NbButton btnV5sessionUidUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnV5sessionUidUpdate == null) {
        break missingId;
      }

      id = R.id.btn_v6session_clear;
      NbButton btnV6sessionClear = ViewBindings.findChildViewById(rootView, id);
      if (btnV6sessionClear == null) {
        break missingId;
      }

      id = R.id.btn_v6session_hash_key_update;
      NbButton btnV6sessionHashKeyUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnV6sessionHashKeyUpdate == null) {
        break missingId;
      }

      id = R.id.btn_v6session_refresh_token_update;
      NbButton btnV6sessionRefreshTokenUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnV6sessionRefreshTokenUpdate == null) {
        break missingId;
      }

      id = R.id.edit_push_action;
      MyEditTextView editPushAction = ViewBindings.findChildViewById(rootView, id);
      if (editPushAction == null) {
        break missingId;
      }

      id = R.id.edit_push_category_id;
      MyEditTextView editPushCategoryId = ViewBindings.findChildViewById(rootView, id);
      if (editPushCategoryId == null) {
        break missingId;
      }

      id = R.id.edit_push_message;
      MyEditTextView editPushMessage = ViewBindings.findChildViewById(rootView, id);
      if (editPushMessage == null) {
        break missingId;
      }

      id = R.id.edit_push_schedule_id;
      MyEditTextView editPushScheduleId = ViewBindings.findChildViewById(rootView, id);
      if (editPushScheduleId == null) {
        break missingId;
      }

      id = R.id.edit_push_title;
      MyEditTextView editPushTitle = ViewBindings.findChildViewById(rootView, id);
      if (editPushTitle == null) {
        break missingId;
      }

      id = R.id.edit_pv_stack;
      EditText editPvStack = ViewBindings.findChildViewById(rootView, id);
      if (editPvStack == null) {
        break missingId;
      }

      id = R.id.edit_scheme;
      // The declared type must match the view's actual class, or the assignment throws
      // ClassCastException before the null check is reached.
      AppCompatAutoCompleteTextView editScheme = ViewBindings.findChildViewById(rootView, id);
      if (editScheme == null) {
        break missingId;
      }

      id = R.id.edit_stack;
      EditText editStack = ViewBindings.findChildViewById(rootView, id);
      if (editStack == null) {
        break missingId;
      }

      id = R.id.edit_v5_session_temp;
      MyEditTextView editV5SessionTemp = ViewBindings.findChildViewById(rootView, id);
      if (editV5SessionTemp == null) {
        break missingId;
      }

      id = R.id.edit_v5_session_uid;
      MyEditTextView editV5SessionUid = ViewBindings.findChildViewById(rootView, id);
      if (editV5SessionUid == null) {
        break missingId;
      }

      id = R.id.edit_v6_hash_key;
      MyEditTextView editV6HashKey = ViewBindings.findChildViewById(rootView, id);
      if (editV6HashKey == null) {
        break missingId;
      }

      id = R.id.edit_v6_refresh_token;
      MyEditTextView editV6RefreshToken = ViewBindings.findChildViewById(rootView, id);
      if (editV6RefreshToken == null) {
        break missingId;
      }

      // The root carries this view itself, and the child search never checks the root, so it is
      // taken by casting rather than by a lookup.
      LinearLayout layoutDebug = (LinearLayout) rootView;

      id = R.id.layout_push_ids;
      LinearLayout layoutPushIds = ViewBindings.findChildViewById(rootView, id);
      if (layoutPushIds == null) {
        break missingId;
      }

      id = R.id.layout_v5_temp;
      LinearLayout layoutV5Temp = ViewBindings.findChildViewById(rootView, id);
      if (layoutV5Temp == null) {
        break missingId;
      }

      id = R.id.layout_v5_uid;
      LinearLayout layoutV5Uid = ViewBindings.findChildViewById(rootView, id);
      if (layoutV5Uid == null) {
        break missingId;
      }

      id = R.id.layout_v6_hash_key;
      LinearLayout layoutV6HashKey = ViewBindings.findChildViewById(rootView, id);
      if (layoutV6HashKey == null) {
        break missingId;
      }

      id = R.id.layout_v6_refresh_token;
      LinearLayout layoutV6RefreshToken = ViewBindings.findChildViewById(rootView, id);
      if (layoutV6RefreshToken == null) {
        break missingId;
      }

      id = R.id.switch_in_app;
      SwitchCompat switchInApp = ViewBindings.findChildViewById(rootView, id);
      if (switchInApp == null) {
        break missingId;
      }

      id = R.id.title_v5session;
      TextView titleV5session = ViewBindings.findChildViewById(rootView, id);
      if (titleV5session == null) {
        break missingId;
      }

      id = R.id.title_v6session;
      TextView titleV6session = ViewBindings.findChildViewById(rootView, id);
      if (titleV6session == null) {
        break missingId;
      }

      id = R.id.tv_selected_serer;
      TextView tvSelectedSerer = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedSerer == null) {
        break missingId;
      }

      id = R.id.txt_connected_server;
      TextView txtConnectedServer = ViewBindings.findChildViewById(rootView, id);
      if (txtConnectedServer == null) {
        break missingId;
      }

      id = R.id.txt_fcm_token;
      TextView txtFcmToken = ViewBindings.findChildViewById(rootView, id);
      if (txtFcmToken == null) {
        break missingId;
      }

      id = R.id.txt_push_section;
      TextView txtPushSection = ViewBindings.findChildViewById(rootView, id);
      if (txtPushSection == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The root is cast again for the private
      // rootView field, which yields the same object already held as layoutDebug.
      return new LayoutDebugMenuBinding((LinearLayout) rootView, btnClearPush, btnDebugButtonList,
          btnDesignTimelineCache, btnInstanceId, btnKillApp, btnPrefectureDialog,
          btnPrefectureDialogReset, btnProfileCache, btnPvStackCount, btnQuestionnaire,
          btnSalonCache, btnSendPush, btnSendScheme, btnShowSchemeList, btnSimulatedCrash,
          btnStackCount, btnV5sessionClear, btnV5sessionTempUpdate, btnV5sessionUidUpdate,
          btnV6sessionClear, btnV6sessionHashKeyUpdate, btnV6sessionRefreshTokenUpdate,
          editPushAction, editPushCategoryId, editPushMessage, editPushScheduleId, editPushTitle,
          editPvStack, editScheme, editStack, editV5SessionTemp, editV5SessionUid, editV6HashKey,
          editV6RefreshToken, layoutDebug, layoutPushIds, layoutV5Temp, layoutV5Uid, layoutV6HashKey,
          layoutV6RefreshToken, switchInApp, titleV5session, titleV6session, tvSelectedSerer,
          txtConnectedServer, txtFcmToken, txtPushSection);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull promise on the result. A caller that hits this error has a
    // layout resource that lacks the ID named in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
