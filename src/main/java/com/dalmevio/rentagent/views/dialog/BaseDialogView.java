/*
 * Base for views that render a pushed EMMessage into a ViewGroup owned by the host. Callers set a
 * listener, then call attachView, which stores the container in rootView before delegating to the
 * subclass's initView. Subclasses report user actions back through the OnClickListener interface.
 */
package com.dalmevio.rentagent.views.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMMessage;

public abstract  class BaseDialogView {
    protected Context mContext;
    protected OnClickListener onClickListener;
    protected  abstract BaseDialogView initView(EMMessage message);

    public BaseDialogView(Context context){
        mContext=context;
     }

    /**
     * rootView stays null until attachView runs, so initView must only be reached through
     * attachView.
     */
    protected   ViewGroup rootView;
    public BaseDialogView attachView(EMMessage message, ViewGroup viewGroup) {
        rootView=viewGroup;
       return initView(message);
    }
    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }
    public interface OnClickListener {
        void onAccept(int pos);

        void onReject(int pos);

        void onRemove(View inflatedView);

        void onCancel();

        void onReadDetail(String url);
    }

}
