/*
 * Lets the user find a user by typing part of a username and returns the tapped match as the
 * activity result, together with the user's id and department id and the extras the caller
 * supplied. The data comes from a DepartmentUserEntity that is Java-serialized and cached in the
 * "userinfo" preferences. If that cache is missing or unreadable, mControl.getDepartment is
 * called. getDepartmentCallbackSuccess then takes the data from getBaseDepartment and posts to the
 * handler, which rewrites the cache and rebuilds the searchable rows. Each text change filters
 * those rows by substring into newData, and list taps index into newData.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.EallApi;
import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.DepartmentEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DepartmentUserEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.UserEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.UserSelectEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.ui.home.ui.adapter.mse.UserSelectAdapter;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * @details <p>用户名选择(模糊搜索)</p>
 */
public class UserSelectActivity extends BaseMseActivity {

    private EallApi api;
    private String TAG = "UserSelectActivity";
    /**
     * The current department and user data. initSelectUser reads it and the handler serializes it
     * into the cache.
     */
    DepartmentUserEntity entity;
    @Bind(R.id.et_userfuzzyquery)
    EditText etUserfuzzyquery;
    @Bind(R.id.lv_userfuzzyquery)
    ListView lvUserfuzzyquery;
    private UserSelectAdapter adapter;
    /**
     * One row per user built from entity, or null when entity has no users or no rows have been
     * built yet.
     */
    List<UserSelectEntity> selectUser;
    /**
     * The rows the list currently shows. Item clicks index into this list, so it must stay the
     * same list the adapter was given.
     */
    List<UserSelectEntity> newData;
    private Handler handler;
    SharedPreferences sharedPreferences;
    private String Idposition;
    private String saveId;
    private String jsonobject;
    private String Jposition;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_usernameselect);
        ButterKnife.bind(this);
        init();
        sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Holds the URL-encoded serialized string written by the handler, or null when nothing has
        // been cached.
        jsonobject = sharedPreferences.getString("departmentuser", null);
        // An empty or missing cache is fetched again, as is a cache that fails to deserialize
        // (logged); one that deserializes to null falls back to getBaseDepartment.
        if (!IsNullOrEmpty.isEmpty(jsonobject)) {
            try {
                entity = deSerialization(jsonobject);
                if (entity == null) {
                    entity = getBaseDepartment();
                } else {
                    initSelectUser();
                }
            } catch (IOException e) {
                e.printStackTrace();
                mControl.getDepartment(getSharedPreferences("version", MODE_PRIVATE).getString("department", ""));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                mControl.getDepartment(getSharedPreferences("version", MODE_PRIVATE).getString("department", ""));
            }
        } else {
            // entity is assigned here, but the searchable rows are built only when the fetch
            // succeeds and the handler runs.
            entity = getBaseDepartment();
            mControl.getDepartment(getSharedPreferences("version", MODE_PRIVATE).getString("department", ""));
        }
        // Until the first text change no adapter is set, so the list stays empty and no item can
        // be tapped.
        set_eSearch_TextChanged();

        lvUserfuzzyquery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view,
                                              int position, long id) {
                Intent intent = new Intent();
                // newData is set on every text change and given to the adapter, so position always
                // refers to a row of newData.
                intent.putExtra(Global.KEY_USER_SELECT, newData.get(position).getUsername());
                intent.putExtra("saveId", saveId);
                intent.putExtra("position", Idposition);
                intent.putExtra("username", newData.get(position).getUsername());
                intent.putExtra("department_id", newData.get(position).getDepartment_id());
                intent.putExtra("user_id", newData.get(position).getId());
                intent.putExtra("Jposition", Jposition);
                intent.putExtra("name",name);
                setResult(Global.USER_SELECT_RESULT, intent);
                etUserfuzzyquery.clearFocus();
                finish();
            }
        });

        // Handler() with no looper argument attaches to the thread that runs onCreate, so message
        // 1 is handled on the UI thread. It is assigned before getDepartmentCallbackSuccess can
        // post to it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        dialog.dismiss();
                        SharedPreferences sp =
                                getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        try {
                            // If serialization fails, the error is logged and nothing new is
                            // stored. initSelectUser still rebuilds the rows from the entity in
                            // memory.
                            jsonobject = serialize(entity);
                            edit.putString("departmentuser", jsonobject);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // commit writes the preference synchronously before the rows are rebuilt.
                        edit.commit();
                        initSelectUser();
                        break;

                }
            }
        };
    }

    // A cache that is missing or failed to load is fetched again; the fresh data is then cached
    // and shown.
    @Override
    public void getDepartmentCallbackSuccess() {
        super.getDepartmentCallbackSuccess();
        entity = getBaseDepartment();
        // A null result sends no message, so the cache and the rows stay as they were.
        if (entity != null) {
            handler.sendEmptyMessage(1);
        }
    }

    private void init() {
        initDefaultTitleBar("");
        Idposition = getIntent().getStringExtra("position");
        saveId = getIntent().getStringExtra("userselectId");
        Jposition = getIntent().getStringExtra("Jposition");
        name = getIntent().getStringExtra("name");
        api = new EallApi(this);
    }


    /**
     * For each user the department name is found by comparing department ids. If several
     * departments match, the last one wins; if none matches, the department stays unset. For
     * example, a user with department_id "3" gets the name of the department whose id equals "3".
     */
    private void initSelectUser() {
        selectUser = new ArrayList<>();
        if (entity.getUser() != null && entity.getUser().size() > 0) {
            for (int i = 0; i < entity.getUser().size(); i++) {
                UserSelectEntity userSelectEntity = new UserSelectEntity();
                userSelectEntity.setId(entity.getUser().get(i).getId());
                userSelectEntity.setUsername(entity.getUser().get(i).getUsername());
                userSelectEntity.setDepartment_id(entity.getUser().get(i).getDepartment_id());
                if (entity.getDepartment() != null && entity.getDepartment().size() > 0) {
                    for (int j = 0; j < entity.getDepartment().size(); j++) {
                        if (entity.getDepartment().get(j).getId()
                                .equals(entity.getUser().get(i).getDepartment_id())) {
                            userSelectEntity.setDepartment(entity.getDepartment().get(j)
                                    .getDepartment());
                        }
                    }
                }
                selectUser.add(userSelectEntity);
            }
        } else {
            // A null here, rather than an empty list, is what getmDataSub checks for.
            selectUser = null;
        }
    }

    private void set_eSearch_TextChanged() {
        etUserfuzzyquery.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String data = etUserfuzzyquery.getText().toString();
                // Empty search text shows an empty list rather than every user.
                if (data.length() == 0) {
                    newData = new ArrayList<>();
                } else {
                    newData = new ArrayList<>();
                    newData = getmDataSub(data);
                }
                // A new adapter is set on every change, so the list always shows the latest
                // newData.
                adapter = new UserSelectAdapter(UserSelectActivity.this, newData);
                lvUserfuzzyquery.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Matching uses String.contains, which is case-sensitive and works at any position: "ab"
     * matches "xabc" but not "AB". The result keeps the order of selectUser.
     */
    private List<UserSelectEntity> getmDataSub(String data) {
        List<UserSelectEntity> mDataSubs = new ArrayList<>();
        // No user list has been loaded yet
        if (selectUser == null) {
            return mDataSubs;
        }
        for (int i = 0; i < selectUser.size(); i++) {
            UserSelectEntity entity = new UserSelectEntity();
            if (selectUser.get(i).getUsername().contains(data)) {
                // The matched rows are the same objects held in selectUser, not copies.
                entity = selectUser.get(i);
                mDataSubs.add(entity);
            }
        }
        return mDataSubs;
    }

    /**
     * 序列化为字符串保存
     */
    public String serialize(DepartmentUserEntity departmentUserEntity) throws IOException {
        // Java-serializes the entity and turns the bytes into chars one-to-one through ISO-8859-1.
        // The result is then URL-encoded so it can be stored as a preferences string.
        // deSerialization undoes these steps in reverse order.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(departmentUserEntity);
        String serStr = byteArrayOutputStream.toString("ISO-8859-1");
        serStr = URLEncoder.encode(serStr, "UTF-8");
        objectOutputStream.close();
        byteArrayOutputStream.close();
        return serStr;
    }

    /**
     * 反序列化为对象以读取
     */
    public DepartmentUserEntity deSerialization(String encoded) throws IOException,
            ClassNotFoundException {
        // The URL encoding is undone first. Reading the chars back as ISO-8859-1 then gives the
        // original serialized bytes.
        encoded = URLDecoder.decode(encoded, "UTF-8");
        ByteArrayInputStream byteArrayInputStream =
                new ByteArrayInputStream(encoded.getBytes("ISO-8859-1"));
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        // Throws IOException for damaged data and ClassNotFoundException for an unknown class.
        // onCreate catches both and fetches the data again.
        DepartmentUserEntity departmentUserEntity = (DepartmentUserEntity) objectInputStream
                .readObject();
        objectInputStream.close();
        byteArrayInputStream.close();
        return departmentUserEntity;
    }
}
