/*
 * Builds a bottom sheet from R.layout.layout_share_grideview that holds a grid of share targets,
 * an optional title, a cancel button and an optional extra view, and slides it in and out over the
 * activity's window. Callers construct it, call attachView once to add it to the decor view and
 * apply the title and cancel flags, then call show with an adapter and listener each time it
 * should appear. A grid click passes the item and its share detail to the listener and then hides
 * the sheet. While the sheet is shown, a CloseableActivity host has closeable set to false, and
 * hide sets it back to true.
 */
package com.dalmevio.rentagent.util.share.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.listener.CloseableActivity;
import com.dalmevio.rentagent.kernel.listener.SlideOutDownAnimatorListener;
import com.dalmevio.rentagent.util.share.inter.IShareDetail;

public class BottomGirdActionView {

    /**
     * Only the cancel button reads this: when false, tapping cancel leaves the sheet open.
     */
    private boolean cancelable = true;
    private boolean isShowCancel = true;
    private boolean isShowTitle = false;
    private boolean isShowExtras = false;

    private String mTitle = "";
    private OnClickCloseIcon mOnClickFullMask = new OnClickCloseIcon();
    private View contentGirdView;

    private Activity mContext;
    private GridView mGirdView;
    private LinearLayout mLLExtraContainer;

    private int getLayoutId() {
        return R.layout.layout_share_grideview;
    }


    /**
     * Inflates the sheet with no parent; it only appears on screen after attachView adds it to the
     * window's decor view.
     */
    public BottomGirdActionView(Activity context) {
        mContext = context;
        contentGirdView = View.inflate(mContext, getLayoutId(), null);
        mGirdView = ButterKnife.findById(contentGirdView, R.id.gv_share);
        mLLExtraContainer = ButterKnife.findById(contentGirdView, R.id.ll_extra_action_container);
    }

    public BottomGirdActionView(Activity context, boolean cancelable) {
        this(context);
        this.cancelable = cancelable;
    }

    public BottomGirdActionView(Activity context, boolean cancelable, boolean isShowCancel) {
        this(context, cancelable);
        this.isShowCancel = isShowCancel;
    }

    public BottomGirdActionView(Activity context, boolean isShowTitle, String title) {
        this(context);
        this.isShowTitle = isShowTitle;
        this.mTitle = title;
    }

    public BottomGirdActionView(Activity context, boolean isShowTitle, String title, boolean isShowCancel) {
        this(context, isShowTitle, title);
        this.isShowCancel = isShowCancel;
    }

    /**
     * @param context
     * @param isShowTitle
     * @param title
     * @param isShowCancel
     * @param extraView    添加分享项下面的额外按钮
     */
    public BottomGirdActionView(Activity context, boolean isShowTitle, String title, boolean isShowCancel, View extraView) {
        // The extra view goes into ll_extra_action_container below the grid, and the separating
        // line is shown only when one is given; a null extraView leaves both untouched.
        this(context, isShowTitle, title);
        this.isShowCancel = isShowCancel;
        if (extraView != null) {
            mLLExtraContainer.addView(extraView);
            contentGirdView.findViewById(R.id.view_separate_line).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Call once, after construction: a second call would add the same view to the decor view
     * again, which Android rejects because the view already has a parent. Title and cancel
     * visibility come from the flags the constructors set.
     */
    public void attachView() {
        attachParent();
        showTitle();
        showCancel();

    }


    /**
     * Binds the adapter and click listener on every call, then makes the sheet visible with a 200
     * ms slide-up; a CloseableActivity host stays not closeable until hide runs.
     */
    public void show(BaseAdapter adapter, OnClickBottomActionViewItem mItemClickListener) {
        fillData(adapter, mItemClickListener);
        contentGirdView.setVisibility(View.VISIBLE);

        YoYo.with(Techniques.SlideInUp)
                .duration(200)
                .playOn(contentGirdView);

        if (mContext instanceof CloseableActivity) {
            CloseableActivity closeableAc = (CloseableActivity) mContext;
            closeableAc.setCloseable(false);
        }
    }

    private void attachParent() {

        ViewGroup parent = (ViewGroup) mContext.getWindow().getDecorView();
        parent.addView(contentGirdView);
    }


    /**
     * Plays a 200 ms slide-down with SlideOutDownAnimatorListener and gives a CloseableActivity
     * host back its closeable state right away, before the animation ends.
     */
    public void hide() {
        YoYo.with(Techniques.SlideOutDown)
                .duration(200)
                .withListener(new SlideOutDownAnimatorListener(contentGirdView))
                .playOn(contentGirdView);

        if (mContext instanceof CloseableActivity) {
            ((CloseableActivity) mContext).setCloseable(true);
        }
    }


    private void showTitle() {
        TextView tvTitle = (TextView) contentGirdView.findViewById(R.id.tv_share_title);
        tvTitle.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        // The text is cleared when the title is hidden, so a constructor title shows only when
        // isShowTitle is true.
        tvTitle.setText(isShowTitle ? mTitle : "");
    }


    private void showCancel() {
        contentGirdView.findViewById(R.id.tv_cancle).setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
        // The click listener is attached only when the button is shown; clicks go through
        // OnClickCloseIcon, which checks cancelable.
        if (isShowCancel) {
            contentGirdView.findViewById(R.id.tv_cancle).setOnClickListener(mOnClickFullMask);
        }
    }


    private void fillData(final BaseAdapter adapter, final OnClickBottomActionViewItem mItemClickListener) {
        mGirdView.setAdapter(adapter);
        // A null listener throws a RuntimeException, after the adapter has already been set on the
        // grid.
        if (mItemClickListener == null) {
            throw new RuntimeException("mItemClickListener can not be null ");
        }
        mGirdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Adapter mAdapter = adapterView.getAdapter();
                // A ShareAdapter supplies both the clicked item and its IShareDetail; any other
                // adapter gives the item from the adapter passed to show and a null detail.
                if (mAdapter instanceof ShareAdapter) {
                    ShareAdapter adapter = (ShareAdapter) mAdapter;
                    mItemClickListener.onClickItem(adapter.getItem(i), adapter.getShareInfo());
                } else {
                    mItemClickListener.onClickItem(adapter.getItem(i), null);
                }

                // Every item click closes the sheet after the listener returns.
                hide();
            }
        });
    }

    /**
     * @return 返回分享View是否显示出
     */
    public boolean isShow() {
        // Reports visibility only, not whether the sheet is attached to the window.
        return contentGirdView.getVisibility() == View.VISIBLE ? true : false;
    }


    /**
     * E is the item type of the adapter; the detail argument is null unless the grid's adapter is
     * a ShareAdapter.
     */
    public interface OnClickBottomActionViewItem<E> {
        void onClickItem(E item, IShareDetail mShareInfo);
    }


    private class OnClickCloseIcon implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (cancelable) {
                hide();
            }
        }
    }


}
