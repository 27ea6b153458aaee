/*
 * Fills the rows of the discovery page list from DiscoveryItemData items. getView inflates a row
 * once and reuses its ViewHolder through the view tag. initView then sets the image, title and
 * description, and hands off to two helpers: one shows or hides the tips count, the other shows
 * the new-content marker from a per-type flag read from the account preferences. The preferences
 * and image options are obtained in the constructor, so they exist before any row is drawn.
 */
package com.dalmevio.rentagent.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.adapter.BaseListAdapter;
import com.dalmevio.rentagent.ui.discover.entity.DiscoveryItemData;
import com.dalmevio.rentagent.util.common.ImageLoaderUtils;
import com.dalmevio.rentagent.util.shareprefrence.AccountSharePreference;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.devland.esperandro.Esperandro;

import java.util.List;

/**
 * 发现页item项的适配器
 */
public class DiscoveryPageListAdapter extends BaseListAdapter<DiscoveryItemData> {

    protected DisplayImageOptions imageLoaderOptions;
    private AccountSharePreference preferences;

    public DiscoveryPageListAdapter(Context context, List<DiscoveryItemData> list) {
        super(context, list);
        setImageLoaderOptions();
    }

    private void setImageLoaderOptions() {
        // Called from the constructor, so both fields are ready before getView is first used.
        imageLoaderOptions = ImageLoaderUtils.getInstance().getDefaultNullImageOptions();
        preferences = Esperandro.getPreferences(AccountSharePreference.class, mContext);
    }

    /**
     * @return The respective view to display item .
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse: one is inflated and its holder
        // attached as the tag. Otherwise the holder stored on the recycled row is taken back,
        // skipping the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_webview_discovery_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DiscoveryItemData item = getItem(position);
        initView(item, holder);
        return convertView;
    }

    /**
     * 初始化Item布局项
     * */
    private void initView(DiscoveryItemData item, ViewHolder holder) {
        ImageLoader.getInstance().displayImage(item.getImage(), holder.ivDiscoveryItem);
        holder.tvTitle.setText(item.getTitle());
        holder.tvContent.setText(item.getDes());
        initNewsCommitsView(item, holder);
        initNewsView(item, holder);
    }

    /**
     * 是否更新最新资讯
     * */
    private void initNewsView(final DiscoveryItemData item,final ViewHolder holder) {
        // The item type picks which preference flag to read; a flag of 1 shows the marker and any
        // other value hides it. Example: type "fight" with fightTag() returning 1 makes
        // ivNewComment visible.
        if (item.getType().equals("elite")) {
            int tag = preferences.eliteTag();
            holder.ivNewComment.setVisibility((tag == 1) ? View.VISIBLE : View.GONE);
        } else if (item.getType().equals("fight")) {
            int tag = preferences.fightTag();
            holder.ivNewComment.setVisibility((tag == 1) ? View.VISIBLE : View.GONE);
        } else if (item.getType().equals("announce")) {
            int tag = preferences.announceTag();
            holder.ivNewComment.setVisibility((tag == 1) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 是否更新评论提示数量
     * */
    private void initNewsCommitsView(DiscoveryItemData item, ViewHolder holder) {
        // A tips count of 0 hides the label; any other value is shown as its decimal text, so 3
        // becomes "3".
        if (item.getTips() == 0) {
            holder.tvTips.setVisibility(View.GONE);
        } else {
            holder.tvTips.setVisibility(View.VISIBLE);
            holder.tvTips.setText(item.getTips() + "");
        }
    }

    /**
     * ViewHolder
     * */
    static class ViewHolder {
        /**
         * Each field is filled by this holder's binder class when ButterKnife.bind runs in the
         * constructor.
         */
        @Bind(R.id.iv_discovery_item)
        ImageView ivDiscoveryItem;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tips)
        TextView tvTips;
        @Bind(R.id.new_comment)
        ImageView ivNewComment;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
