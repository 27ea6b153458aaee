/*
 * A button-style multi-select field whose value is a ';'-separated list of choices that is shown
 * as text and stored in the shared map. If the widget's select string contains '#', it is the
 * option list itself. Otherwise it names a cached file that holds the options. When that file is
 * empty, a background thread fetches the base config and posts to handler. The handler saves each
 * entry to a file, rereads the file and calls initView, which parses the options and installs the
 * click listener. The handler, activity and entity fields are shared between the constructor, that
 * thread and the handler.
 */
package com.dalmevio.rentagent.views.mse.controlview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.EallApi;
import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.BaseConfigEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.MultiSelectActivity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.exception.DalmevioCredentialsException;
import com.dalmevio.rentagent.util.exception.DalmevioIOException;
import com.dalmevio.rentagent.util.exception.DalmevioJSONException;
import com.dalmevio.rentagent.util.exception.DalmevioNetworkDisableException;
import com.dalmevio.rentagent.util.exception.DalmevioOtherException;
import com.dalmevio.rentagent.util.exception.DalmevioServiceException;
import com.dalmevio.rentagent.util.mse.FileUtil;
import com.dalmevio.rentagent.util.mse.InitNavigation;
import com.dalmevio.rentagent.util.views.TipTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 多选筛选
 */
@SuppressWarnings("deprecation")
public class MultiSelectView extends BaseButton {
	/**
	 * Created at the end of the constructor on the thread that built the view. It receives 1 after
	 * a non-null config fetch and 0 after a null one.
	 */
	private Handler handler;
	private Activity activity;
	/**
	 * Written by the fetch thread and read in the handler's case 1.
	 */
	private List<BaseConfigEntity> entity;

	public MultiSelectView(final Activity context, final int position, final int jPosition,
						   final List<WidgetEntity> widgetEntity, Map map,
						   InitNavigation initNavigation, String gap, boolean isPic,
						   int color)
			throws JSONException {
		super(context, position, jPosition, widgetEntity, gap, isPic,color);
		activity = context;
		String value = widgetEntity.get(jPosition).getValue();
		String name = widgetEntity.get(jPosition).getName();
		if (!IsNullOrEmpty.isEmpty(value)) {
			// Splitting and rejoining on ';' only drops trailing separators. For example, "a;b;"
			// shows "a;b", while "a;;b" stays unchanged because inner empty items are kept.
			if (widgetEntity.get(jPosition).getValue().contains(";")) {
				String multiselect[] = widgetEntity.get(jPosition).getValue()
						.split(";");
				String resultstr = "";
				for (int a = 0; a < multiselect.length; a++) {
					if (a == 0) {
						resultstr = resultstr + multiselect[a];
					} else {
						resultstr = resultstr + ";" + multiselect[a];
					}
				}
				this.setText(resultstr);
			} else {
				this.setText(widgetEntity.get(jPosition).getValue());
			}
			// The map stores the displayed text, so "a;b;" is stored as "a;b".
			map.put(widgetEntity.get(jPosition).getId(), this.getText()
					.toString());
			initNavigation.updateMap(map);
		} else if (!IsNullOrEmpty
                .isEmpty(widgetEntity.get(jPosition).getName())) {
            // The name is shown only when no value exists; the map then gets no entry.
            this.setText(name);
        }

        this.setGravity(Gravity.CENTER);

        // A '#' anywhere means inline options, so "red#blue" gives [red, blue] without any file or
        // network access.
        if (widgetEntity.get(jPosition).getSelect().contains("#")) {
            //select含#时，选项为以#分隔的列表
			final List<String> multiSelect = new ArrayList<>(Arrays.asList(widgetEntity
					.get(jPosition).getSelect().split("#")));
			String select[] = widgetEntity.get(jPosition).getSelect()
					.split("#");
			this.setOnClickListener(new View.OnClickListener() {
				/**
				 * 点击跳转到多选筛选界面
				 */
				@Override
				public void onClick(View v) {
					// The current text is sent back as the preselection, normalised to end with
					// ';'. For example, "a;b" is sent as "a;b;", and empty text is sent as "".
					String afterSelectdata = MultiSelectView.this.getText()
							.toString();
					Intent intent_multiselect = new Intent();
					intent_multiselect.setClass(context,
							MultiSelectActivity.class);
					if (!IsNullOrEmpty.isEmpty(afterSelectdata)
							&& afterSelectdata.endsWith(";")) {
                        intent_multiselect.putExtra(Global.KEY_MULTI_SELECTED,
                                afterSelectdata);
					} else if (!IsNullOrEmpty.isEmpty(afterSelectdata)
							&& !afterSelectdata.endsWith(";")) {
                        intent_multiselect.putExtra(Global.KEY_MULTI_SELECTED,
                                afterSelectdata + ";");
					} else {
						intent_multiselect
								.putExtra(Global.KEY_MULTI_SELECTED,
										"");
					}

					intent_multiselect.putExtra("multiselect",
							(Serializable) multiSelect);
					intent_multiselect.putExtra("multiselectId",
							widgetEntity.get(jPosition).getId());
					intent_multiselect.putExtra("position", position + "");
					intent_multiselect.putExtra("Jposition", jPosition + "");
					intent_multiselect.putExtra("name", widgetEntity.get(jPosition).getName());
					context.startActivityForResult(intent_multiselect,
							Global.INTENT_SEND);
				}
			});
		} else {
			//select为地址时，判断该地址的文件是否已经存在，不存在再去请求数据
			String data = FileUtil
					.readFile(context, widgetEntity.get(jPosition).getSelect());
			// Nothing cached under that name, so the options come later through the handler; until
			// then the field has no click listener from this class.
			if(IsNullOrEmpty.isEmpty(data)){
				getConfigData();
			}else{
				initView(context,position, jPosition,widgetEntity,data);
			}
		}

		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 1:
						// Each entry's value loses its first and last character and is saved under
						// the entry name. A value of ["x","y"] is stored as "x","y", which
						// initView later parses into [x, y]. Null values and values shorter than 2
						// are skipped.
						for (int i = 0; i < entity.size(); i++) {
							String value = entity.get(i).getValue();
							if (value == null || value.length() < 2) {
								continue;
							}
							FileUtil.saveFile(context, entity.get(i).getName(),
									value.substring(1, value.length() - 1));
						}
						// Reads the file again after saving; if select matched no entry, data is
						// null and the control is left without options.
						String data = FileUtil.readFile(context, widgetEntity
								.get(jPosition).getSelect());
						if (!IsNullOrEmpty.isEmpty(data)) {
							initView(context,position, jPosition,widgetEntity,data);
						}
						break;
					// A null config only shows a failure tip; no options are installed.
					case 0:
						TipTool.onCreateTip(context,context.getString(R.string.failed_to_get_data));
						break;
				}
			}
		};
	}

    //请求配置数据
	private void getConfigData() {
		// 请求网络	，并且判断数据是否为空，为空不进行初始化
        new Thread() {
            @Override
            public void run() {
                super.run();
				EallApi api = new EallApi(activity);
				try {
					entity = api.getBaseConfig();
                    // The client is closed only on the success path; an exception thrown by
                    // getBaseConfig skips this line.
                    api.closeHttpClient();

					if (entity != null) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(0);
					}

				} catch (DalmevioNetworkDisableException e) {
					e.printStackTrace();
				} catch (DalmevioOtherException e) {
					e.printStackTrace();
				} catch (DalmevioCredentialsException e) {
					e.printStackTrace();
				} catch (DalmevioIOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (DalmevioServiceException e) {
					e.printStackTrace();
				} catch (DalmevioJSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
	}

	/**
	 * 初始化该控件
	 */
	private void initView(final Activity activity,final int position, final int jPosition,final List<WidgetEntity> widgetEntity,String data) {
		// Splitting on ',' and trimming one character from each end turns "x","y" into [x, y]. A
		// part shorter than 2 characters makes substring throw StringIndexOutOfBoundsException.
		String select[] = data.split(",");
		for (int g = 0; g < select.length; g++) {
			select[g] = select[g].substring(1,select[g].length()-1);
		}
		final List<String> listSelectData = new ArrayList<>(Arrays.asList(select));
		// Unlike the inline branch, the current text is passed as the preselection without adding
		// a trailing ';'.
		this.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_multiselect = new Intent();
				intent_multiselect.setClass(activity,
						MultiSelectActivity.class);
				intent_multiselect.putExtra(Global.KEY_MULTI_SELECTED,
						MultiSelectView.this.getText().toString());
				intent_multiselect.putExtra("multiselect",
						(Serializable) listSelectData);
				intent_multiselect.putExtra("multiselectId",
						widgetEntity.get(jPosition).getId());

				intent_multiselect.putExtra("position", position + "");
				intent_multiselect.putExtra("Jposition", jPosition + "");
				intent_multiselect.putExtra("name", widgetEntity.get(jPosition).getName());
				activity.startActivityForResult(intent_multiselect,
						Global.INTENT_SEND);
			}
		});
	}


}
