/*
 * Static helpers that build and show modal prompts on an Activity: each one inflates a dialog
 * layout, fills in the title, message and button texts and colors, shows it through AlertDialog
 * and wires up the button rows. The short overloads only pick defaults from string resources and
 * the shared confirm color, then pass them to a fuller form, which does the view work. Four static
 * fields are shared state. Three of them hold scratch values written just before a delegating
 * call, while mConfirmBtnColor is a default that carries over from one call to the next. In every
 * two-button form, confirming dismisses the dialog first, then calls the SureListener, or finishes
 * the activity if no listener was given; the single-button onOKDialog forms use a flag to decide
 * whether to finish. As with any view work, calls belong on the UI thread.
 */
package com.dalmevio.rentagent.util.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;

/**
 * 提示框
 */
public class TipDialog {
    /**
     * Scratch slot for the title an overload has picked; every writer assigns it right before
     * passing it on, so its value means nothing between calls.
     */
    private static String mTitle = "";
    /**
     * Written only by the four-argument onWarningDialog and read back on the next statement, so it
     * never holds a message another call relies on.
     */
    private static String mMessage = "";
    /**
     * Holds the button text an overload chose (giveup or ok string, or the caller's text) just
     * before delegating; each writer sets it again before reading it.
     */
    private static String mConfirmBtnText = "";
    /**
     * Default confirm text color resource for forms without an explicit color, and for the
     * onOKDialog forms that are not set green. Only the boolean onWarningDialog overload changes
     * it, to primary_color, and nothing sets it back, so after one such call every later dialog
     * that reads this field uses primary_color.
     */
    private static int mConfirmBtnColor = R.color.font_base_color;

    /**
     * The null argument resolves to the (message, SureListener) overload, because null cannot be a
     * boolean. The result is the tips_title header, the giveup button, and a confirm that finishes
     * the activity.
     */
    public static void onWarningDialog(final Activity activity, String message) {
        onWarningDialog(activity, message, null);
    }

    // Shows the given message and title with the default button text, and
    // confirming calls the given listener.
    public static void onWarningDialog(final Activity activity, String message,
                                       String title, final SureListener sureListener) {
        mTitle = title;

        mMessage = message;

        mConfirmBtnText = activity.getString(R.string.giveup);

        // Passes the static fields rather than the parameters; they were assigned just above, so
        // they carry the same title and message.
        onWarningDialog(activity, mMessage, mTitle, mConfirmBtnText,
                mConfirmBtnColor, sureListener);

    }

    /**
     * Fills in the tips_title string and the giveup label, then uses mConfirmBtnColor as it stands
     * at call time; a null sureListner makes confirming finish the activity.
     */
    public static void onWarningDialog(final Activity activity, String message,
                                       final SureListener sureListner) {
        mTitle = activity.getResources().getString(R.string.tips_title);
        mConfirmBtnText = activity.getResources().getString(R.string.giveup);
        onWarningDialog(activity, message, mTitle, mConfirmBtnText,
                mConfirmBtnColor, sureListner);

    }

    /**
     * Delegates with the giveup label and no listener, so confirming finishes the activity once
     * the dialog is dismissed.
     */
    public static void onWarningDialog(final Activity activity, String message,
                                       boolean cfmBtnColor_isRed) {
        onWarningDialog(activity, message, activity.getString(R.string.giveup), null, cfmBtnColor_isRed);
    }

    public static void onWarningDialog(final Activity activity, String message, String confirmBtnText,
                                       final SureListener sureListner, boolean cfmBtnColor_isRed) {
        mTitle = activity.getString(R.string.tips_title);
        mConfirmBtnText = confirmBtnText;

        // A false flag leaves mConfirmBtnColor untouched rather than restoring font_base_color, so
        // a red choice made once sticks for later calls.
        if (cfmBtnColor_isRed == true) {
            mConfirmBtnColor = R.color.primary_color;
        }

        onWarningDialog(activity, message, mTitle, mConfirmBtnText,
                mConfirmBtnColor, sureListner);

    }

    /**
     * Takes the confirm color from mConfirmBtnColor, and through the color overload passes a null
     * listener, so confirming finishes the activity.
     */
    public static void onWarningDialog(final Activity activity, String message,
                                       String title, String confirmBtnText) {
        onWarningDialog(activity, message, title, confirmBtnText,
                mConfirmBtnColor);
    }

    /**
     * Same as the text-only form but with a listener; the confirm color is whatever
     * mConfirmBtnColor holds at call time.
     */
    public static void onWarningDialog(final Activity activity, String message,
                                       String title, String confirmBtnText, final SureListener listener) {
        onWarningDialog(activity, message, title, confirmBtnText,
                mConfirmBtnColor, listener);
    }

    /**
     * Supplies a null listener, so the confirm button dismisses and then finishes the activity.
     */
    public static void onWarningDialog(final Activity activity, String message,
                                       String title, String confirmBtnText, int confirmBtn_ColorResId) {
        onWarningDialog(activity, message, title, confirmBtnText,
                confirmBtn_ColorResId, null);
    }

    /**
     * Core two-button dialog that the shorter onWarningDialog overloads all reach. It inflates
     * warning_dialog, fills in the title, message, confirm label and confirm color, shows the
     * dialog, then wires the buttons: cancel only dismisses, and confirm dismisses and then calls
     * sureListner, or finishes the activity when sureListner is null. The cancel label keeps
     * whatever text the layout defines.
     */
    public static void onWarningDialog(final Activity activity, String message,
                                       String title, String confirmBtnText, int confirmBtn_ColorResId,
                                       final SureListener sureListner) {
        LayoutInflater inflater = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = inflater.inflate(R.layout.warning_dialog, null);
        RelativeLayout cancelRL = (RelativeLayout) dialogView
                .findViewById(R.id.cancel_rl);
        RelativeLayout comfirmRL = (RelativeLayout) dialogView
                .findViewById(R.id.confirm_rl);
        TextView tvTitle = (TextView) dialogView
                .findViewById(R.id.dialog_title);
        TextView tvMessage = (TextView) dialogView
                .findViewById(R.id.warning_words);
        TextView view = (TextView) dialogView.findViewById(R.id.cancel);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.confirm);

        // Visibility is set in both branches, so the header shows for any non-empty title whatever
        // the layout's initial state; an empty title collapses the header with GONE so it takes no
        // space.
        if (IsNullOrEmpty.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
        // Centering is applied in code for every message, so it does not depend on the gravity in
        // the layout.
        tvMessage.setGravity(Gravity.CENTER);
        tvConfirm.setText(confirmBtnText);
        // confirmBtn_ColorResId must be a color resource id, not an already resolved ARGB value,
        // because it is looked up through getResources().getColor.
        tvConfirm.setTextColor(activity.getResources().getColor(
                confirmBtn_ColorResId));
        builder.setView(dialogView).create();
        // The click handlers need the dialog that show() returns, so they are attached only after
        // the dialog exists; the rows they listen on are the inflated views now inside that
        // dialog.
        final AlertDialog dlg = builder.show();
        cancelRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        comfirmRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so a listener that opens
                // another dialog or finishes the activity does so with this one already closed.
                dlg.dismiss();
                if (sureListner != null) {
                    sureListner.onClick(v);
                } else {
                    activity.finish();
                }

            }
        });
    }
    /**
     * Same two-button flow as the core onWarningDialog, but the confirm label keeps the layout's
     * own color. title must not be null, since equals is called on it. An empty title hides the
     * header, and any other title is set without forcing VISIBLE.
     */
    public static void onEndTakeLookDialog(final Activity activity, String message,
                                       String title, String confirmBtnText,
                                       final SureListener sureListner) {
        LayoutInflater inflater = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = inflater.inflate(R.layout.warning_dialog, null);
        RelativeLayout cancelRL = (RelativeLayout) dialogView
                .findViewById(R.id.cancel_rl);
        RelativeLayout comfirmRL = (RelativeLayout) dialogView
                .findViewById(R.id.confirm_rl);
        TextView tvTitle = (TextView) dialogView
                .findViewById(R.id.dialog_title);
        TextView tvMessage = (TextView) dialogView
                .findViewById(R.id.warning_words);
        TextView view = (TextView) dialogView.findViewById(R.id.cancel);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.confirm);

        if (title.equals("")) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
        tvMessage.setGravity(Gravity.CENTER);
        tvConfirm.setText(confirmBtnText);
        builder.setView(dialogView).create();
        final AlertDialog dlg = builder.show();
        cancelRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        comfirmRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (sureListner != null) {
                    sureListner.onClick(v);
                } else {
                    activity.finish();
                }

            }
        });
    }

    /**
     * Callback for a dialog button; v is the clicked button row (the confirm or cancel
     * RelativeLayout), not the text view inside it.
     */
    public interface SureListener {
        void onClick(View v);
    }

    /**
     * app 升级提示框
     */

    public static void onAPPUpdateDialog(final Activity activity,
                                       String message, String title, String confirmBtnText,
                                       final SureListener sureListner) {
        // Builds from dialog_waring_layout instead of warning_dialog and paints both button labels
        // primary_color; otherwise it follows the usual flow. A null title throws at equals, and a
        // null sureListner makes confirm finish the activity.
        LayoutInflater inflater = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = inflater.inflate(R.layout.dialog_waring_layout, null);
        RelativeLayout cancelRL = (RelativeLayout) dialogView
                .findViewById(R.id.cancel_rl);
        RelativeLayout comfirmRL = (RelativeLayout) dialogView
                .findViewById(R.id.confirm_rl);
        TextView tvTitle = (TextView) dialogView
                .findViewById(R.id.dialog_title);
        TextView tvMessage = (TextView) dialogView
                .findViewById(R.id.warning_words);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.cancel);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.confirm);
        tvCancel.setTextColor(activity.getResources().getColor(
                R.color.primary_color));
        tvConfirm.setTextColor(activity.getResources().getColor(
                R.color.primary_color));
        if (title.equals("")) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
        tvMessage.setGravity(Gravity.CENTER);
        tvConfirm.setText(confirmBtnText);
        builder.setView(dialogView).create();
        final AlertDialog dlg = builder.show();
        cancelRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        comfirmRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (sureListner != null) {
                    sureListner.onClick(v);
                } else {
                    activity.finish();
                }

            }
        });
    }

    /**
     * GPS 开启提示框
     */

    public static void onGPSOpenDialog(final Activity activity, String message,
                                       String title, String confirmBtnText, final SureListener sureListner) {
        // Matches onAPPUpdateDialog step for step, with the same layout and both labels in
        // primary_color; only the texts passed in differ.
        LayoutInflater inflater = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = inflater.inflate(R.layout.dialog_waring_layout, null);
        RelativeLayout cancelRL = (RelativeLayout) dialogView
                .findViewById(R.id.cancel_rl);
        RelativeLayout comfirmRL = (RelativeLayout) dialogView
                .findViewById(R.id.confirm_rl);
        TextView tvTitle = (TextView) dialogView
                .findViewById(R.id.dialog_title);
        TextView tvMessage = (TextView) dialogView
                .findViewById(R.id.warning_words);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.cancel);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.confirm);
        tvCancel.setTextColor(activity.getResources().getColor(
                R.color.primary_color));
        tvConfirm.setTextColor(activity.getResources().getColor(
                R.color.primary_color));
        if (title.equals("")) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
        tvMessage.setGravity(Gravity.CENTER);
        tvConfirm.setText(confirmBtnText);
        builder.setView(dialogView).create();
        final AlertDialog dlg = builder.show();
        cancelRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        comfirmRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (sureListner != null) {
                    sureListner.onClick(v);
                } else {
                    activity.finish();
                }

            }
        });
    }

    /**
     * Adds a caller-chosen cancel label and a cancel callback. Unlike the other two-button forms,
     * cancel here dismisses and then calls cancleListener when one is given, while confirm keeps
     * the finish-when-null rule.
     */
    public static void onWarningDialog(final Activity activity,
                                       String message, String title, String cancleBtnText,
                                       String confirmBtnText, final SureListener sureListner,
                                       final SureListener cancleListener) {
        LayoutInflater inflater = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = inflater.inflate(R.layout.warning_dialog, null);
        RelativeLayout cancelRL = (RelativeLayout) dialogView
                .findViewById(R.id.cancel_rl);
        RelativeLayout comfirmRL = (RelativeLayout) dialogView
                .findViewById(R.id.confirm_rl);
        TextView tvTitle = (TextView) dialogView
                .findViewById(R.id.dialog_title);
        TextView tvMessage = (TextView) dialogView
                .findViewById(R.id.warning_words);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.cancel);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.confirm);
        // A non-empty title is only set, not made visible, so showing it depends on the layout's
        // default visibility for the header.
        if (IsNullOrEmpty.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
        tvMessage.setGravity(Gravity.CENTER);
        tvConfirm.setText(confirmBtnText);

        tvCancel.setText(cancleBtnText);

        builder.setView(dialogView).create();
        final AlertDialog dlg = builder.show();
        cancelRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (cancleListener != null) {
                    cancleListener.onClick(v);
                }
            }
        });
        comfirmRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (sureListner != null) {
                    sureListner.onClick(v);
                } else {
                    activity.finish();
                }

            }
        });
    }

    /**
     * Like the cancel-callback form with an added confirm color, but the title is set
     * unconditionally, so an empty title leaves a blank header row instead of hiding it.
     */
    public static void onWarningDialog(final Activity activity, String message,
                                       String title,  String cancleBtnText, String confirmBtnText,
                                       int confirmBtn_ColorResId, final SureListener sureListner, final SureListener cancleListener) {
        LayoutInflater inflater = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = inflater.inflate(R.layout.warning_dialog, null);
        RelativeLayout cancelRL = (RelativeLayout) dialogView
                .findViewById(R.id.cancel_rl);
        RelativeLayout comfirmRL = (RelativeLayout) dialogView
                .findViewById(R.id.confirm_rl);
        TextView tvTitle = (TextView) dialogView
                .findViewById(R.id.dialog_title);
        TextView tvMessage = (TextView) dialogView
                .findViewById(R.id.warning_words);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.cancel);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.confirm);

        tvTitle.setText(title);
        tvMessage.setText(message);
        tvMessage.setGravity(Gravity.CENTER);
        tvConfirm.setText(confirmBtnText);

        tvCancel.setText(cancleBtnText);

		tvConfirm.setTextColor(activity.getResources().getColor(
				confirmBtn_ColorResId));
        builder.setView(dialogView).create();
        final AlertDialog dlg = builder.show();
        cancelRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (cancleListener != null) {
                    cancleListener.onClick(v);
                }
            }
        });
        comfirmRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (sureListner != null) {
                    sureListner.onClick(v);
                } else {
                    activity.finish();
                }

            }
        });
    }

    /**
     * Reveals the layout's cb_flag_notip checkbox. Its state is not passed to sureListner, so
     * callers learn about ticks only through checkListener. That listener is attached after the
     * dialog is shown and fires on each later change, not for the initial state.
     */
    public static void onWarningDialogWithCheckBox(final Activity activity,
                                                   String message, String title, String confirmBtnText,
                                                   int confirmBtn_ColorResId, final SureListener sureListner, final CompoundButton.OnCheckedChangeListener checkListener) {
        LayoutInflater inflater = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = inflater.inflate(R.layout.warning_dialog, null);
        RelativeLayout cancelRL = (RelativeLayout) dialogView
                .findViewById(R.id.cancel_rl);
        RelativeLayout comfirmRL = (RelativeLayout) dialogView
                .findViewById(R.id.confirm_rl);
        CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.cb_flag_notip);
        checkBox.setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) dialogView
                .findViewById(R.id.dialog_title);
        TextView tvMessage = (TextView) dialogView
                .findViewById(R.id.warning_words);
        TextView view = (TextView) dialogView.findViewById(R.id.cancel);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.confirm);

        tvTitle.setText(title);
        tvMessage.setText(message);
        tvMessage.setGravity(Gravity.CENTER);
        tvConfirm.setText(confirmBtnText);
        tvConfirm.setTextColor(activity.getResources().getColor(
                confirmBtn_ColorResId));
        builder.setView(dialogView).create();
        final AlertDialog dlg = builder.show();
        cancelRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        comfirmRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (sureListner != null) {
                    sureListner.onClick(v);
                } else {
                    activity.finish();
                }
            }
        });
        checkBox.setOnCheckedChangeListener(checkListener);
    }

    /**
     * The null title resolves to the (message, title) overload, so the header is hidden and the
     * button reads the ok string.
     */
    public static void onOKDialog(final Activity activity, String message) {
        onOKDialog(activity, message, null);
    }

    /**
     * Delegates to the four-argument form, whose confirm button always finishes the activity.
     */
    public static void onOKDialog(final Activity activity, String message,
                                  String title) {
        mConfirmBtnText = activity.getResources().getString(R.string.ok);
        onOKDialog(activity, message, title, mConfirmBtnText);
    }

    public static void onOKDialog(final Activity activity, String message,
                                  String title, boolean finish) {
        // finish is passed on as willFinish: true closes the activity on confirm, false only
        // dismisses.
        mConfirmBtnText = activity.getResources().getString(R.string.ok);
        onOKDialog(activity, message, title, mConfirmBtnText, finish);
    }

    /**
     * 确定按钮是否绿色
     */
    public static void onOKDialog(final Activity activity, String message,
                                  String title, boolean finish, boolean confirm_color_green) {
        // confirm_color_green true paints the button primary_color; false falls back to
        // mConfirmBtnColor.
        mConfirmBtnText = activity.getResources().getString(R.string.ok);
        onOKDialog(activity, message, title, mConfirmBtnText, finish, confirm_color_green);
    }

    /**
     * 确定按钮是否绿色，并添加回调接口
     */
    public static AlertDialog onOKDialog(final Activity activity, String message,
                                         String title, boolean finish, boolean confirm_color_green, SureListener sureListner) {
        // Returns the dialog that is shown, so the caller can dismiss it later; when sureListner
        // is non-null it takes precedence over finish.
        mConfirmBtnText = activity.getResources().getString(R.string.ok);
        return onOKDialog(activity, message, title, mConfirmBtnText, finish, confirm_color_green, sureListner);
    }

    public static void onOKDialog(final Activity activity, String message,
                                  String title, String confirmBtnText) {
        // Single-button dialog. The cancel row is hidden with GONE and the confirm label takes
        // mConfirmBtnColor. Tapping confirm dismisses the dialog and always finishes the activity,
        // with no callback.
        LayoutInflater inflater = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = inflater.inflate(R.layout.warning_dialog, null);
        View cancel_confirm_divider = dialogView.findViewById(R.id.divider1);
        RelativeLayout cancelRL = (RelativeLayout) dialogView
                .findViewById(R.id.cancel_rl);
        RelativeLayout comfirmRL = (RelativeLayout) dialogView
                .findViewById(R.id.confirm_rl);
        TextView tvTitle = (TextView) dialogView
                .findViewById(R.id.dialog_title);
        TextView tvMessage = (TextView) dialogView
                .findViewById(R.id.warning_words);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.confirm);
        // Unlike the equals checks in the two-button forms, this accepts a null title and hides
        // the header for it, as it does for an empty one.
        if (title == null || "".equals(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
        tvMessage.setGravity(Gravity.CENTER);
        // With the cancel row gone, confirm is the only clickable row, so no cancel handler is
        // attached.
        cancelRL.setVisibility(View.GONE);
        tvConfirm.setTextColor(activity.getResources().getColor(
                mConfirmBtnColor));
        tvConfirm.setText(confirmBtnText);
        builder.setView(dialogView).create();
        final AlertDialog dlg = builder.show();
        comfirmRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                activity.finish();
            }
        });
    }

    public static void onOKDialog(final Activity activity, String message,
                                  String title, String confirmBtnText, final boolean willFinish) {
        // Same single-button dialog, but confirming finishes the activity only when willFinish is
        // true; with false it just dismisses.
        LayoutInflater inflater = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = inflater.inflate(R.layout.warning_dialog, null);
        View cancel_confirm_divider = dialogView.findViewById(R.id.divider1);
        RelativeLayout cancelRL = (RelativeLayout) dialogView
                .findViewById(R.id.cancel_rl);
        RelativeLayout comfirmRL = (RelativeLayout) dialogView
                .findViewById(R.id.confirm_rl);
        TextView tvTitle = (TextView) dialogView
                .findViewById(R.id.dialog_title);
        TextView tvMessage = (TextView) dialogView
                .findViewById(R.id.warning_words);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.confirm);
        if (title == null || "".equals(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
        tvMessage.setGravity(Gravity.CENTER);
        cancelRL.setVisibility(View.GONE);
        tvConfirm.setTextColor(activity.getResources().getColor(
                mConfirmBtnColor));
        tvConfirm.setText(confirmBtnText);
        builder.setView(dialogView).create();
        final AlertDialog dlg = builder.show();
        comfirmRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (willFinish) {
                    activity.finish();
                }
            }
        });
    }

    public static void onOKDialog(final Activity activity, String message,
                                  String title, String confirmBtnText, final boolean willFinish,
                                  boolean set_button_green) {
        LayoutInflater inflater = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = inflater.inflate(R.layout.warning_dialog, null);
        View cancel_confirm_divider = dialogView.findViewById(R.id.divider1);
        RelativeLayout cancelRL = (RelativeLayout) dialogView
                .findViewById(R.id.cancel_rl);
        RelativeLayout comfirmRL = (RelativeLayout) dialogView
                .findViewById(R.id.confirm_rl);
        TextView tvTitle = (TextView) dialogView
                .findViewById(R.id.dialog_title);
        TextView tvMessage = (TextView) dialogView
                .findViewById(R.id.warning_words);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.confirm);
        // set_button_green true gives primary_color here, and the later check gives
        // mConfirmBtnColor when it is false. The two checks are exclusive, so exactly one color is
        // applied.
        if (set_button_green) {
            tvConfirm.setTextColor(activity.getResources().getColor(
                    R.color.primary_color));
        }
        if (title == null || "".equals(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
        tvMessage.setGravity(Gravity.CENTER);
        cancelRL.setVisibility(View.GONE);
        if (!set_button_green) {
            tvConfirm.setTextColor(activity.getResources().getColor(
                    mConfirmBtnColor));
        }
        tvConfirm.setText(confirmBtnText);
        builder.setView(dialogView).create();
        final AlertDialog dlg = builder.show();
        comfirmRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (willFinish) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * 增加返回接口
     *
     * @return the dialog being shown
     */
    public static AlertDialog onOKDialog(final Activity activity, String message,
                                         String title, String confirmBtnText, final boolean willFinish,
                                         boolean set_button_green, final SureListener sureListner) {
        // Returns dlg so the caller can dismiss or inspect it later. On confirm, a non-null
        // sureListner wins over willFinish. For example, with a listener and willFinish true, the
        // listener runs and the activity stays open; with no listener, willFinish alone decides.
        LayoutInflater inflater = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = inflater.inflate(R.layout.warning_dialog, null);
        View cancel_confirm_divider = dialogView.findViewById(R.id.divider1);
        RelativeLayout cancelRL = (RelativeLayout) dialogView
                .findViewById(R.id.cancel_rl);
        RelativeLayout comfirmRL = (RelativeLayout) dialogView
                .findViewById(R.id.confirm_rl);
        TextView tvTitle = (TextView) dialogView
                .findViewById(R.id.dialog_title);
        TextView tvMessage = (TextView) dialogView
                .findViewById(R.id.warning_words);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.confirm);
        if (set_button_green) {
            tvConfirm.setTextColor(activity.getResources().getColor(
                    R.color.primary_color));
        }
        if (title == null || "".equals(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
        tvMessage.setGravity(Gravity.CENTER);
        cancelRL.setVisibility(View.GONE);
        if (!set_button_green) {
            tvConfirm.setTextColor(activity.getResources().getColor(
                    mConfirmBtnColor));
        }
        tvConfirm.setText(confirmBtnText);
        builder.setView(dialogView).create();
        final AlertDialog dlg = builder.show();
        comfirmRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (sureListner != null) {
                    sureListner.onClick(v);
                } else if (willFinish) {
                    activity.finish();
                }
            }
        });
        return dlg;
    }

    /**
     * GPS 开启提示框
     */

    public static void onGPSOpenDialog(final Activity activity,
                                       String message, String title, String confirmBtnText,
                                       final boolean willFinish, final boolean set_button_green,
                                       final SureListener sureListner) {
        // Full-screen single-button dialog on dialog_gps_layout. It creates and shows an empty
        // AlertDialog first, then sizes the window and swaps in dialogView as its content. show()
        // must come first because AlertDialog installs its own alert layout when first shown,
        // which would replace content set earlier.
        LayoutInflater inflater = activity.getLayoutInflater();
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        View dialogView = inflater.inflate(R.layout.dialog_gps_layout, null,
                false);
        View cancel_confirm_divider = dialogView.findViewById(R.id.divider1);
        RelativeLayout cancelRL = (RelativeLayout) dialogView
                .findViewById(R.id.cancel_rl);
        RelativeLayout comfirmRL = (RelativeLayout) dialogView
                .findViewById(R.id.confirm_rl);
        TextView tvTitle = (TextView) dialogView
                .findViewById(R.id.dialog_title);
        TextView tvMessage = (TextView) dialogView
                .findViewById(R.id.warning_words);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.confirm);
        if (title == null || "".equals(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
        tvMessage.setGravity(Gravity.CENTER);
        cancelRL.setVisibility(View.GONE);
        // Picks the confirm color in one if/else: primary_color when set_button_green is true,
        // otherwise the shared mConfirmBtnColor.
        if (set_button_green) {
            tvConfirm.setTextColor(activity.getResources().getColor(
                    R.color.primary_color));
        } else {
            tvConfirm.setTextColor(activity.getResources().getColor(
                    mConfirmBtnColor));
        }
        tvConfirm.setText(confirmBtnText);
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The window takes the display's full width and height in pixels; for example, a 1080 by
        // 1920 display yields a 1080 by 1920 dialog window.
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth()); // 设置宽度
        lp.height = (int) (display.getHeight()); // 设置高度
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(dialogView);

        // Same precedence as the returning onOKDialog: the listener runs if present, otherwise the
        // activity finishes only when willFinish is true. The cancel row is hidden, so no cancel
        // handler is needed.
        comfirmRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (sureListner != null) {
                    sureListner.onClick(v);
                } else if (willFinish) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * 红色提示框
     */
    public static void onWarningDialogRedColor(final Activity activity,
                                               String message, String title, String confirmBtnText,
                                               int confirmBtn_ColorResId, final SureListener sureListner) {
        // Red variant built from red_dialog. The title is set without any empty check, cancel only
        // dismisses, and confirm follows the finish-when-null rule.
        LayoutInflater inflater = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = inflater.inflate(R.layout.red_dialog, null);
        RelativeLayout cancelRL = (RelativeLayout) dialogView
                .findViewById(R.id.cancel_rl);
        RelativeLayout comfirmRL = (RelativeLayout) dialogView
                .findViewById(R.id.confirm_rl);
        TextView tvTitle = (TextView) dialogView
                .findViewById(R.id.dialog_title);
        TextView tvMessage = (TextView) dialogView
                .findViewById(R.id.warning_words);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.cancel);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.confirm);
        tvTitle.setText(title);
        tvMessage.setText(message);
        tvMessage.setGravity(Gravity.CENTER);
        tvConfirm.setText(confirmBtnText);
        tvConfirm.setTextColor(activity.getResources().getColor(
                confirmBtn_ColorResId));
        builder.setView(dialogView).create();
        final AlertDialog dlg = builder.show();
        cancelRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        comfirmRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (sureListner != null) {
                    sureListner.onClick(v);
                } else {
                    activity.finish();
                }

            }
        });
    }
    /**
     * 全自定义提示框
     */
    public static void onWarningDialogAllCustom(final Activity activity,
                                               String message, String title, String confirmBtnText,
                                               int confirmBtn_ColorResId,String cancelBtnText, final SureListener sureListner) {
        // Like the core two-button dialog with a caller-chosen cancel label, but the title is
        // always set, even when empty. Cancel still only dismisses, so cancelBtnText changes the
        // wording, not the behavior.
        LayoutInflater inflater = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = inflater.inflate(R.layout.warning_dialog, null);
        RelativeLayout cancelRL = (RelativeLayout) dialogView
                .findViewById(R.id.cancel_rl);
        RelativeLayout comfirmRL = (RelativeLayout) dialogView
                .findViewById(R.id.confirm_rl);
        TextView tvTitle = (TextView) dialogView
                .findViewById(R.id.dialog_title);
        TextView tvMessage = (TextView) dialogView
                .findViewById(R.id.warning_words);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.cancel);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.confirm);
        tvCancel.setText(cancelBtnText);
        tvTitle.setText(title);
        tvMessage.setText(message);
        tvMessage.setGravity(Gravity.CENTER);
        tvConfirm.setText(confirmBtnText);
        tvConfirm.setTextColor(activity.getResources().getColor(
                confirmBtn_ColorResId));
        builder.setView(dialogView).create();
        final AlertDialog dlg = builder.show();
        cancelRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        comfirmRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (sureListner != null) {
                    sureListner.onClick(v);
                } else {
                    activity.finish();
                }

            }
        });
    }
}
