/*
 * Draws 28 labels in equal-height slots down the view and turns a press or drag into a jump in a
 * list. onTouchEvent maps the touch Y to a slot and highlights it. It shows the slot's label in
 * the optional hint TextView and asks the optional ListView to select the position that its
 * adapter's SectionIndexer gives for that character. Lifting or cancelling clears the highlight
 * and hides the hint. With neither view set, the strip still draws and highlights.
 */
package com.dalmevio.rentagent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.util.views.DisplayUtil;

/**
 * 通讯录右侧的字母索引条：'!'（列表顶部，显示为 ↑）、A 到 Z、'#'。
 * 按住或滑动时在 setTextView 给的提示框里显示字母，并把列表定位到该字母的第一位联系人
 * （位置由列表适配器的 SectionIndexer.getPositionForSection 给出，已算上列表头）。
 */
public class ContactsSideBar extends View {

    /**
     * The array index is the slot used for drawing and touch. The character itself is what goes to
     * getPositionForSection, as its int code, so 'A' arrives as 65.
     */
    private static final char[] LETTERS = {'!', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
            'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '#'};

    private TextView mTextView;
    private ListView mListView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Slot under the finger, or -1 when none. It picks the highlight colour and keeps repeated
     * work from running while the finger stays in one slot.
     */
    private int mChoose = -1;

    public ContactsSideBar(Context context) {
        super(context);
        init(context);
    }

    public ContactsSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContactsSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPaint.setTextSize(DisplayUtil.dip2px(context, 11));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each slot gets an equal share of the height: a 560 px bar gives 20 px per label.
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? getResources().getColor(R.color.primary_color) : Color.GRAY);
            // Centres the text in its slot. Ascent is negative, so subtracting half of (descent +
            // ascent) drops the baseline below the slot's middle by half the glyph height. In the
            // 560 px example, slot i has its middle at 20*i + 10.
            float y = itemHeight * i + itemHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(label(LETTERS[i]), getWidth() / 2f, y, mPaint);
        }
    }

    /**
     * The '!' entry is shown as an up arrow; every other character is shown as itself.
     */
    private static String label(char letter) {
        return letter == '!' ? "↑" : String.valueOf(letter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Lifting or cancelling ends the gesture: no slot is chosen, the tint and hint go away,
        // and the list keeps its last position.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            setBackgroundColor(Color.TRANSPARENT);
            if (mTextView != null) {
                mTextView.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // Maps Y to a slot. With a 560 px height, y = 95 gives 95/560*28 = 4.75, which truncates
        // to 4 ('D'). The clamp keeps drags above or below the bar on the first or last slot
        // instead of indexing outside the array.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // The tint is set on every move event, even when the slot does not change.
        setBackgroundColor(0x22000000);
        // Only a change of slot updates the hint, scrolls the list and redraws, so moving within
        // one slot does nothing more.
        if (index != mChoose) {
            mChoose = index;
            char letter = LETTERS[index];
            if (mTextView != null) {
                mTextView.setText(label(letter));
                mTextView.setVisibility(View.VISIBLE);
            }
            selectSection(letter);
            invalidate();
        }
        return true;
    }

    /**
     * ListView.getAdapter returns a HeaderViewListAdapter once headers or footers are added, so
     * that wrapper is unwrapped to reach the indexer. Nothing happens if no list is set or the
     * adapter is not a SectionIndexer. The returned position goes to setSelection without any
     * header offset being added here.
     */
    private void selectSection(char letter) {
        if (mListView == null) {
            return;
        }
        ListAdapter adapter = mListView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (!(adapter instanceof SectionIndexer)) {
            return;
        }
        int position = ((SectionIndexer) adapter).getPositionForSection(letter);
        // A result of -1 means no entry for that letter, and the list stays where it is.
        if (position != -1) {
            mListView.setSelection(position);
        }
    }
}
