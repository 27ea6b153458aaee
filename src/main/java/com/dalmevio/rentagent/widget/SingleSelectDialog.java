/*
 * Dialog fragment offering a delete option and a read-flag option for one account set by the
 * caller. The read-flag option is visible only if unReadCount, set before the view is built, is
 * above zero. A click maps the view to an action code, reports it with targetImAccount through
 * OnSelect and dismisses the dialog.
 */
package com.dalmevio.rentagent.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalmevio.rentagent.R;

public class SingleSelectDialog extends DialogFragment implements View.OnClickListener {
    /**
     * 0 means nothing chosen, 1 is delete and 2 is read-flag.
     */
    private int action = 0;
    private TextView deleteTv;
    private OnSelect onSelect;
    private String targetImAccount;
    private int unReadCount;
    private TextView readFlgTv;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_single_select, null);
        deleteTv = (TextView) view.findViewById(R.id.tv_delete_session);
        readFlgTv = (TextView) view.findViewById(R.id.tv_read_flag);
        // Visibility is decided once, so a later setUnReadCount has no effect until the view is
        // built again.
        if (unReadCount > 0) {
            readFlgTv.setVisibility(View.VISIBLE);
        } else {
            readFlgTv.setVisibility(View.GONE);

        }

        deleteTv.setOnClickListener(this);
        readFlgTv.setOnClickListener(this);

        return view;
    }

    public void setOnSelect(OnSelect onSelect) {
        this.onSelect = onSelect;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public SingleSelectDialog() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete_session:
                action = 1;
                break;
            case R.id.tv_read_flag:
                action = 2;
                break;
        }
        if (onSelect != null && action != 0)
            onSelect.onClick(action, targetImAccount);
        // Dismisses on every click, even with no listener set.
        dismiss();

    }

    public interface OnSelect {
        public void onClick(int action, String targetImAccount);
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }


    public String getTargetImAccount() {
        return targetImAccount;
    }

    public void setTargetImAccount(String targetImAccount) {
        this.targetImAccount = targetImAccount;
    }
}
