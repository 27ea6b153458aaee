/*
 * Lets the user rename an existing chat group through the Hyphenate group manager. onCreate reads
 * the group id from the launching intent, looks up the group locally and fills the edit box with
 * its current name; initTitleBar then wires the title-bar buttons. Tapping the right title-bar
 * button validates the trimmed name and, if it passes, sends the rename asynchronously. On success
 * the new name goes back to the caller and the page closes; on failure a tip is shown. The group
 * id stored in onCreate is the one the later rename call uses.
 */
package com.dalmevio.rentagent.ui.im.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.util.app.LogUtils;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.views.TipDialog;
import com.dalmevio.rentagent.util.views.TipTool;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

/**
 * 修改群组的名字
 */
public class EditChatGroupNameActivity extends ChatBaseActivity {
	@Bind(R.id.ll_back)
	LinearLayout llBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_right)
	TextView tvRight;
	@Bind(R.id.et_input_group_name)
	EditText groupNameEt;
	@Bind(R.id.input_clear)
	ImageButton clearInput;

	private Intent requestIntent;
	private String groupId;

	/**
	 * Keeps a reference to this activity for the dialog calls inside anonymous listeners, where a
	 * plain this would mean the listener.
	 */
	private Activity _this;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_chat_group_name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_this = this;
		requestIntent = getIntent();
		if(requestIntent != null){
			groupId = requestIntent.getStringExtra("groupId");
			EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(groupId);
			groupNameEt.setText(emGroup.getGroupName());
			// Puts the cursor after the existing name: a four-character name gives selection 4,
			// and an empty name gives 0.
			groupNameEt.setSelection(IsNullOrEmpty.isEmpty(emGroup.getGroupName()) ? 0 :
					emGroup.getGroupName().length());
		}
		initTitleBar();

	}

	private void initTitleBar(){
		tvRight.setText("完成");
		tvTitle.setText("群聊名称");
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming first means a name of only spaces counts as empty, and a 16-character
				// name padded with spaces still passes the length check.
				final String groupName = groupNameEt.getText().toString().trim();
				if("".equals(groupName)){
					TipDialog.onOKDialog(_this,"昵称不能为空",null,false);
				}else if(groupName.length() > 16){
					TipDialog.onOKDialog(_this,"你输入的昵称过长",null,false);
				}else {
					EMClient.getInstance().groupManager().asyncChangeGroupName(groupId, groupName, new EMCallBack() {
						@Override
						public void onSuccess() {
							// runOnUiThread puts setResult and finish on the main thread,
							// whichever thread the callback arrived on.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Intent resultIntent = new Intent();
									resultIntent.putExtra("groupName",groupName);
									// Result code 1 is not RESULT_OK (-1), so the caller must test
									// for 1 to read the groupName extra.
									setResult(1,resultIntent);
									LogUtils.d("X_Y:", "修改成功");
									finish();
								}
							});
						}

						@Override
						public void onError(int i, String s) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Only the tip is posted to the main thread; the page stays
									// open so the user can edit the name and try again.
									TipTool.onCreateTip(
											EditChatGroupNameActivity.this,
											getString(R.string.tip_update_error));
								}
							});
							LogUtils.d("X_Y:", "群名修改失败");
						}

						@Override
						public void onProgress(int i, String s) {

						}
					});
				}

			}
		});

		llBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@OnClick(R.id.input_clear)
	void clearInput(){
		groupNameEt.setText("");
	}
}
