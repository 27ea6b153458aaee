/*
 * Lets the user pick a time of day, either by typing the hour and minute or by tapping preset
 * values in two lists. The time goes back to the caller as a "HH:MM" string under Global.KEY_TIME,
 * and the identifying extras from the launching intent are returned unchanged. Tapping a list
 * entry finishes at once if the other field already has text that passes its range check. The
 * title bar's confirm button does the same checks and also shows a tip for an empty field. Any
 * value that fails a check shows a tip instead of finishing.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.ui.home.ui.adapter.mse.TimeAdapter;
import com.dalmevio.rentagent.util.views.TipTool;

import java.util.ArrayList;
import java.util.List;

public class TimeActivity extends BaseMseActivity{
	@Bind(R.id.rl_topcontainer)
	RelativeLayout rlTopcontainer;
	@Bind(R.id.et_hour)
	EditText etHour;
	@Bind(R.id.lv_hour)
	ListView lvHour;
	@Bind(R.id.et_minute)
	EditText etMinute;
	@Bind(R.id.lv_minute)
	ListView lvMinute;
	private String TAG = "TimeActivity";
	private String time;
	private String saveId;
	private String Idposition;
	private String Jposition;
	private String name;
	TimeAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_time);
		// The views must be bound before initTitleBar and initListData run, because both use them.
		ButterKnife.bind(this);
		initTitleBar();
		initListData();
	}

	private void initListData() {
		Log.i(TAG, "");
		// These extras are copied into every result intent below, unchanged.
		saveId = getIntent().getStringExtra("timeId");
		Idposition = getIntent().getStringExtra("position");
		Jposition = getIntent().getStringExtra("Jposition");
		name = getIntent().getStringExtra("name");

		adapter = new TimeAdapter(this, getHour());
		lvHour.setAdapter(adapter);

		// The adapter field is reassigned here, so afterwards it refers only to the minute list's
		// adapter; the hour list keeps its own.
		adapter = new TimeAdapter(this, getMinute());
		lvMinute.setAdapter(adapter);

		lvHour.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent,
											  View view, int position, long id) {
				// getHour builds a fresh list in the same order as the one shown, so position maps
				// to the tapped value.
				etHour.setText(getHour().get(position));
				// If the minute field is still empty, the tap only fills in the hour and waits for
				// a minute tap or confirm.
				if (etMinute.getText().toString().length() > 0) {
					// parseOrMax treats non-digit or over-long text as too large, since the field
					// can be typed into directly.
					if (parseOrMax(etMinute.getText().toString()) > 60) {
						TipTool.onCreateTip(TimeActivity.this,
								getString(R.string.greaterthan60));
					} else {
						time = getEditData(etHour) + ":" + getEditData(etMinute);
						Intent intent = new Intent();
						intent.putExtra(Global.KEY_TIME, time);
						intent.putExtra("saveId", saveId);
						intent.putExtra("position", Idposition);
						intent.putExtra("Jposition", Jposition);
						intent.putExtra("name",name);
						setResult(Global.TIME_RESULT,intent);
						finish();
					}
				}
			}
		});

		lvMinute.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				etMinute.setText(getMinute().get(position));
				if (etHour.getText().toString().length() > 0) {
					// An hour up to and including 24 passes this check. Text such as "abc" becomes
					// Integer.MAX_VALUE and shows the tip.
					if (parseOrMax(etHour.getText().toString()) > 24) {
						TipTool.onCreateTip(TimeActivity.this,
								getString(R.string.greaterthan24));
					} else {
						time = getEditData(etHour) + ":" + getEditData(etMinute);
						Intent intent = new Intent();
						intent.putExtra(Global.KEY_TIME, time);
						intent.putExtra("saveId", saveId);
						intent.putExtra("position", Idposition);
						intent.putExtra("Jposition", Jposition);
						intent.putExtra("name",name);
						setResult(Global.TIME_RESULT,intent);
						finish();
					}
				}
			}
		});
	}

	/**
	 * The hour choices are "6" through "18", 13 entries in ascending order.
	 */
	private List<String> getHour() {
		List<String> data = new ArrayList<>();
		data.add("6");
		data.add("7");
		data.add("8");
		data.add("9");
		data.add("10");
		data.add("11");
		data.add("12");
		data.add("13");
		data.add("14");
		data.add("15");
		data.add("16");
		data.add("17");
		data.add("18");
		return data;
	}

	/**
	 * The minute choices run from "5" to "55" in steps of 5 and include no "0", so a time exactly
	 * on the hour has to be typed.
	 */
	private List<String> getMinute() {
		List<String> data = new ArrayList<>();
		data.add("5");
		data.add("10");
		data.add("15");
		data.add("20");
		data.add("25");
		data.add("30");
		data.add("35");
		data.add("40");
		data.add("45");
		data.add("50");
		data.add("55");
		return data;
	}

	private void initTitleBar() {
		initDefaultTitleBar(getResources().getString(R.string.time));
		tv_right.setText(getResources().getString(R.string.confirm));
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The hour is checked before the minute, so an empty hour shows hourempty whatever
				// the minute field holds.
				if (etHour.getText().toString().length() > 0) {
					if (parseOrMax(etHour.getText().toString()) > 24) {
						TipTool.onCreateTip(TimeActivity.this,
								getString(R.string.greaterthan24));
					} else {
						if (etMinute.getText().toString().length() > 0) {
							if (parseOrMax(etMinute.getText().toString()) > 60) {
								TipTool.onCreateTip(TimeActivity.this,
										getString(R.string.greaterthan60));
							} else {
								// For example, hour "8" and minute "5" give "08:05".
								time = getEditData(etHour) + ":" + getEditData(
										etMinute);
								Intent intent = new Intent();
								intent.putExtra(Global.KEY_TIME, time);
								intent.putExtra("saveId", saveId);
								intent.putExtra("position", Idposition);
								intent.putExtra("Jposition", Jposition);
								intent.putExtra("name",name);
								setResult(Global.TIME_RESULT, intent);
								finish();
							}
						} else {
							TipTool.onCreateTip(TimeActivity.this,
									getString(R.string.minuteempty));
						}
					}
				} else {
					TipTool.onCreateTip(TimeActivity.this,
							getString(R.string.hourempty));
				}
			}
		});
	}
	/**
	 * Text of exactly one character gets a leading zero ("7" becomes "07"). Any other length is
	 * returned as typed, so "123" stays "123".
	 */
	private String getEditData(EditText editText) {
		String string;
		if (editText.getText().toString().length() == 1) {
			string = "0" + editText.getText().toString();
		} else {
			string = editText.getText().toString();
		}
		return string;
	}

	/**
	 * Text that isn't a valid int, for example "1a" or a number too large for an int, becomes
	 * Integer.MAX_VALUE. Such text then fails both the greater-than-24 and the greater-than-60
	 * checks.
	 */
	private int parseOrMax(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}
}
