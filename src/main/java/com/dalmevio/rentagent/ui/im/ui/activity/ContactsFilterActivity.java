/*
 * Requests the filter conditions through mControl.getContactsFilterLists, and
 * getContactsFilterListsCallBack binds the list stored under "contacts" in mModel to the two-line
 * view. A pick in that view calls onClickItem, which turns the chosen document type and optional
 * department into extras for FilteredContactsActivity.
 */
package com.dalmevio.rentagent.ui.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.ui.im.entity.contacts.ContactsFilterEntity;
import com.gudong.view.twoline.Condition;
import com.gudong.view.twoline.TwoLineListView;

import java.util.List;

/**
 * 通讯录筛选: the conditions of /SignCenter/signCenterList in a two-line list (document type, then its
 * departments). A pick opens FilteredContactsActivity with its document_id, depart_id and title.
 */
public class ContactsFilterActivity extends BaseMseActivity implements TwoLineListView.IClickTwoLineViewWithSingle {

    private TwoLineListView mTwoLineContacts;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initDefaultTitleBar(getString(R.string.contacts_filter));
        mTwoLineContacts = (TwoLineListView) findViewById(R.id.two_line_contacts);
        mTwoLineContacts.setListenerSingle(this);
        // The results are bound in getContactsFilterListsCallBack, not here, so the list stays
        // empty until that callback runs.
        mControl.getContactsFilterLists();
    }

    public void getContactsFilterListsCallBack() {
        List<ContactsFilterEntity> list = mModel.getList("contacts");
        mTwoLineContacts.setData(list);
    }

    @Override
    public void onClickItem(Condition key, Condition value) {
        ContactsFilterEntity document = (ContactsFilterEntity) key;
        // When only a first-line item is picked, value is null and the document item is used as
        // the department, so its own depart_id and title are sent.
        ContactsFilterEntity depart = value == null ? document : (ContactsFilterEntity) value;
        Intent intent = new Intent(this, FilteredContactsActivity.class);
        intent.putExtra("document_id", document.getDocument_id());
        // A null depart_id is sent as an empty string, so the extra is always present as text.
        intent.putExtra("depart_id", depart.getDepart_id() == null ? "" : depart.getDepart_id());
        intent.putExtra("title", depart.getTitle());
        startActivity(intent);
    }
}
