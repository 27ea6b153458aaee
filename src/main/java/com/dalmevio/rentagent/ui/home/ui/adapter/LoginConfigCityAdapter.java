/*
 * Fills each city row with the city name of the AccountCityEntity at that position.
 */
package com.dalmevio.rentagent.ui.home.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.adapter.BaseListAdapter;
import com.dalmevio.rentagent.ui.home.entity.login.AccountCityEntity;

/**
 * 登录可选城市列表，每行显示城市名
 */
public class LoginConfigCityAdapter extends BaseListAdapter<AccountCityEntity> {

    public LoginConfigCityAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_login_city;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params without adding it; the ListView adds it itself.
            convertView = mInflater.inflate(getLayoutId(), parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_city)).setText(getItem(position).getCity());
        // A recycled convertView is reused as-is; only its text is replaced.
        return convertView;
    }
}
