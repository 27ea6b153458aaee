/*
 * Serializable pair of dialog button callbacks. Each receives the host activity and the dialog so
 * it can dismiss or finish them.
 */
package com.dalmevio.rentagent.kernel.listener;

import android.app.Activity;
import android.app.Dialog;

import java.io.Serializable;

public abstract class AlertDialogInterface implements Serializable {
    public abstract void onConfirm(Activity activity,Dialog dialog);
    public abstract void onCancel(Activity activity,Dialog dialog);
}
