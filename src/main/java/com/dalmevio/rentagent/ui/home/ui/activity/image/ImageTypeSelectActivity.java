/*
 * Lets the user pick an image type and an optional sub-type from a two-level list supplied in the
 * intent, then returns both titles to the caller. onCreate reads the caller's "type" tag,
 * registers only the single-choice listener and fills the list from "type_list". Picking an entry
 * returns the key title, the value title and the unchanged type with result code 36, and then
 * closes the screen.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.image;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.ImageTypeEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.gudong.view.twoline.Condition;
import com.gudong.view.twoline.TwoLineListView;

import java.util.ArrayList;
import java.util.List;

public class ImageTypeSelectActivity extends BaseMseActivity implements
        TwoLineListView.IClickTwoLineViewWithMultiple,
        TwoLineListView.IClickTwoLineViewWithSingle {

    @Bind(R.id.two_line_contacts)
    TwoLineListView mTwoLineContacts;
    int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // -1 is used when no "type" extra was sent. The value is only echoed back in the result,
        // which lets the caller tell requests apart.
        type = getIntent().getIntExtra("type", -1);
        initDefaultTitleBar(getString(R.string.image_type));
        mTwoLineContacts.setListenerSingle(this);
        List<ImageTypeEntity> list = getIntent().getParcelableArrayListExtra("type_list");
        mTwoLineContacts.setData(list);
    }

    @Override
    public void onClickItem(Condition key, ArrayList<Condition> values) {

    }

    @Override
    public void onClickItem(Condition key, Condition value) {
        key.getValue();
        String keyTitle = key.getTitle();
        String valueTitle = "";
        // value may be null when a key is picked without a sub-entry; "image_sub_type" then comes
        // back as an empty string.
        if (value != null) {
            value.getValue();
            valueTitle = value.getTitle();
        }
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("image_type", keyTitle);
        intent.putExtra("image_sub_type", valueTitle);
        setResult(36, intent);
        finish();
    }
}
