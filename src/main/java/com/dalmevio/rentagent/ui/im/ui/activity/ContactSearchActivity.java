/*
 * Filters a contact list passed in by the caller, matching by name or by pinyin prefix, and then
 * either opens the chosen contact's detail or returns that contact to the caller. onCreate reads
 * searchType and userEntityList from the intent and sets up the adapter with its tap behaviour. It
 * then attaches a text watcher, so every edit reruns searchList. Each search rebuilds its results
 * from the full userEntityList, so earlier searches never narrow later ones.
 */
package com.dalmevio.rentagent.ui.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.ui.adapter.ContactsSearchAdapter;
import com.dalmevio.rentagent.util.app.LogUtils;
import com.hyphenate.util.HanziToPinyin;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索经纪人
 */
public class ContactSearchActivity extends ChatBaseActivity {

    @Bind(R.id.et_search)
    EditText searchView;
    @Bind(R.id.lv_search_result)
    ListView searchResultLv;

    private List<UserEntity> userEntityList;
    private ContactsSearchAdapter mAdapter;
    private int searchType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_search;
    }

    @Override
    protected int getStatusColor() {
        return R.color.background_color;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input is trimmed, so blank input searches with an empty key; an empty key
                // matches every contact, because contains and startsWith both accept the empty
                // string.
                String inputText = s.toString().trim();
                searchList(inputText);
            }
        });

    }

    private void getIntentData() {
        Intent startIntent = getIntent();
        // searchType defaults to 1 when the extra is absent; any other value makes a tap return
        // the contact rather than open its detail.
        searchType = startIntent.getIntExtra("searchType", 1); // 1：点击经纪人到详细
        userEntityList = (List<UserEntity>) startIntent.getSerializableExtra("userEntityList");
    }

    private void initData() {
        searchView.setHint("搜索姓名");
        mAdapter = new ContactsSearchAdapter(this);
        searchResultLv.setAdapter(mAdapter);
        searchResultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (searchType == 1) {
                    NavigateManager.gotoAgentDetaiForResult(ContactSearchActivity.this, mAdapter.getItem(position));
                } else {
                    // The chosen contact goes back under selectUserEntity with result code 1, and
                    // the screen closes.
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("selectUserEntity", mAdapter.getItem(position));
                    setResult(1, resultIntent);
                    finish();
                }
            }
        });
    }

    private void initView() {

    }

    /**
     * 按姓名或拼音前缀筛选，更新listView
     */
    private void searchList(String key) {
        // Only the key is lowercased. The name test uses the raw name, while getPinYin already
        // returns lowercase, so case-insensitive matching applies to pinyin alone.
        key = key.toLowerCase(); // 转换小写
        List<UserEntity> searchResult = new ArrayList<>(); // 搜索结果
        for (UserEntity userEntity : userEntityList) {
            String pingyin = getPinYin(userEntity.getUser_name());
            // The name matches anywhere inside it, but the pinyin only as a prefix. For example,
            // key zh matches a name whose pinyin begins with zh but not one where zh appears only
            // later.
            if (userEntity.getUser_name().contains(key) || pingyin.startsWith(key)) {
                searchResult.add(userEntity);
            }
        }
        LogUtils.d("Q_M:", "搜索" + key);
        // The adapter's contents are replaced wholesale on every keystroke.
        mAdapter.updateListView(searchResult);
    }


    @OnClick(R.id.iv_close)
    void closeActivity() {
        this.finish();
    }

    @OnClick(R.id.search_clear)
    void clearInput() {
        // Clearing the text fires afterTextChanged, which runs searchList with an empty key and
        // lists every contact; the update below then overwrites that with an empty list.
        searchView.getText().clear();
        if (userEntityList != null) {
            // Clearing the input empties the results; userEntityList stays for later searches.
            mAdapter.updateListView(new ArrayList<UserEntity>());
        }
    }

    // 汉字转拼音
    public static String getPinYin(String input) {
        // Tokens of type PINYIN contribute their romanization and all others keep their source
        // text, joined with no separator, so mixed names still form one searchable string.
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(input);
        StringBuilder sb = new StringBuilder();
        // A null or empty token list yields an empty string, which only an empty key can match.
        if (tokens != null && tokens.size() > 0) {
            for (HanziToPinyin.Token token : tokens) {
                if (HanziToPinyin.Token.PINYIN == token.type) {
                    sb.append(token.target);
                } else {
                    sb.append(token.source);
                }
            }
        }
        return sb.toString().toLowerCase();
    }

    /**
     * This only defers to the base class; the detail screen opened for searchType 1 gets no result
     * handling here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
