/*
 * Lets the user pick users from a list sorted by the pinyin of their names. onCreate reads the
 * result code, the disabled users and an optional source list from the start intent, falling back
 * to every stored UserEntity. It then copies and sorts that list before handing it to
 * ContactSelectAdapter. The adapter holds the selection, and confirm reads it and returns a copy,
 * refusing an empty selection with a tip. The title switches to the removal wording when the
 * result code is 4.
 */
package com.dalmevio.rentagent.ui.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.ui.adapter.ContactSelectAdapter;
import com.dalmevio.rentagent.util.common.CN2Pinyin;
import com.dalmevio.rentagent.util.views.TipTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择联系人: the contacts (or the "userEntityList" extra, e.g. a group's members), letter-grouped;
 * the users in "disableUsers" can't be picked. 确定 returns the picked users as "SelectedUsers"
 * with the result code of the "resultCode" extra (1 add/create, 4 remove).
 */
public class SelectContactsActivity extends ChatBaseActivity {

    private ListView lvContacts;
    private ContactSelectAdapter mAdapter;
    private int resultCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_contacts;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent startIntent = getIntent();
        // When the caller passes no "resultCode", the result is returned with code 1.
        resultCode = startIntent.getIntExtra("resultCode", 1);
        List<UserEntity> disableUsers = (List<UserEntity>) startIntent.getSerializableExtra("disableUsers");
        List<UserEntity> users = (List<UserEntity>) startIntent.getSerializableExtra("userEntityList");
        if (users == null) {
            users = UserEntity.listAll(UserEntity.class);
        }
        // Sorting a new copy leaves the list from the intent or from listAll unchanged, and the
        // sort works on this activity's own list.
        users = new ArrayList<>(users);
        Collections.sort(users, new Comparator<UserEntity>() {
            @Override
            public int compare(UserEntity lhs, UserEntity rhs) {
                // Names compare by their pinyin strings, so a name whose pinyin starts with L
                // sorts before one starting with W.
                return CN2Pinyin.getPYFromCN(lhs.getUser_name()).compareTo(CN2Pinyin.getPYFromCN(rhs.getUser_name()));
            }
        });
        initView(users, disableUsers);
    }

    private void initView(List<UserEntity> users, List<UserEntity> disableUsers) {
        ((TextView) findViewById(R.id.tv_title)).setText(resultCode == 4 ? R.string.im_extra_remove_members : R.string.im_extra_select_contacts);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText(R.string.ok_string);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        lvContacts = (ListView) findViewById(R.id.lv_select_contacts);
        mAdapter = new ContactSelectAdapter(this, users, disableUsers);
        lvContacts.setAdapter(mAdapter);
        lvContacts.setEmptyView(findViewById(R.id.tv_no_contacts));
    }

    private void confirm() {
        List<UserEntity> selected = mAdapter.getSelectedUsers();
        // An empty selection keeps the screen open with a tip, so a result sent with the chosen
        // code never carries an empty list.
        if (selected.isEmpty()) {
            TipTool.onCreateTip(this, getString(R.string.please_choose));
            return;
        }
        Intent intent = new Intent();
        // The selection is put into a new ArrayList, which is Serializable whatever list type the
        // adapter returns.
        intent.putExtra("SelectedUsers", (Serializable) new ArrayList<>(selected));
        // The caller tells add or create apart from removal by this code, 1 or 4 by default usage.
        setResult(resultCode, intent);
        finish();
    }
}
