package com.dalmevio.rentagent.kernel.listener;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.util.views.TipDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * Confirming places a direct call to the stored number, and both buttons close the dialog and
 * finish the activity, unless the call permission is denied.
 */
public class PhoneAlertDialogInterface extends AlertDialogInterface {
    private String phone;

    public PhoneAlertDialogInterface(String phone) {
        this.phone = phone;

    }

    @Override
    public void onConfirm(final Activity context, final Dialog dialog) {
        final Activity activity = context;

        // From API 23 CALL_PHONE must be granted at runtime. The request is asynchronous, so the
        // dialog is closed once the result arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            RxPermissions permissions = new RxPermissions(context);
            permissions.request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    dialog.dismiss();
                    if (aBoolean) {
                        Intent intents = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        activity.startActivity(intents);
                        activity.finish();
                    } else {
                        // On denial a tip dialog is shown and the activity stays open
                        // under it.
                        TipDialog.onOKDialog(activity, String.format(activity.getResources().getString(R.string.allow_phone_service), "示例房产助手"), "", false, true);
                    }
                }
            });
        } else {
            // Below API 23 the permission was granted at install, so the call starts immediately.
            Intent intents = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            context.startActivity(intents);
            dialog.dismiss();

            context.finish();
        }
    }

    @Override
    public void onCancel(Activity activity, Dialog dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
