// Replacement for com.gudong.view.twoline.TwoLineListView, as ImageTypeSelectActivity (and its layout) uses it:
// two lists side by side. The left one lists the entries given to setData; a click on one shows its
// children in the right one, and a click there reports the key and the child to the single-choice
// listener. A key without children is reported at once, with a null child.
package com.gudong.view.twoline;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class TwoLineListView extends LinearLayout {
    private final ListView mKeyList;
    private final ListView mValueList;
    private final List<Condition> mKeys = new ArrayList<Condition>();
    private final List<Condition> mValues = new ArrayList<Condition>();
    private Condition mKey;
    private IClickTwoLineViewWithSingle mListenerSingle;

    public TwoLineListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mKeyList = addList(context);
        mKeyList.setBackgroundColor(Color.rgb(0xf2, 0xf2, 0xf2));
        mValueList = addList(context);
        mKeyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showKey(mKeys.get(position));
            }
        });
        mValueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                report(mValues.get(position));
            }
        });
    }

    private ListView addList(Context context) {
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        addView(list, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return list;
    }

    public void setData(List<? extends Condition> data) {
        mKeys.clear();
        if (data != null) {
            mKeys.addAll(data);
        }
        mKey = null;
        mValues.clear();
        mKeyList.setAdapter(titles(mKeys));
        mValueList.setAdapter(titles(mValues));
    }

    public void setListenerSingle(IClickTwoLineViewWithSingle listener) {
        mListenerSingle = listener;
    }

    private void showKey(Condition key) {
        mKey = key;
        mValues.clear();
        if (key.getChildList() != null) {
            mValues.addAll(key.getChildList());
        }
        mValueList.setAdapter(titles(mValues));
        if (mValues.isEmpty()) {
            report(null);
        }
    }

    private void report(Condition value) {
        if (mListenerSingle != null) {
            mListenerSingle.onClickItem(mKey, value);
        }
    }

    private ArrayAdapter<String> titles(List<Condition> conditions) {
        List<String> titles = new ArrayList<String>();
        for (Condition c : conditions) {
            titles.add(c.getTitle());
        }
        return new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_activated_1, titles);
    }

    /** Told the key and the chosen child (null for a key without children). */
    public interface IClickTwoLineViewWithSingle {
        void onClickItem(Condition key, Condition value);
    }

    /** Told the key and the chosen children. */
    public interface IClickTwoLineViewWithMultiple {
        void onClickItem(Condition key, ArrayList<Condition> values);
    }
}
