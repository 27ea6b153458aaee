/*
 * Lists the communities of one region. Each row shows a community name. When flag is set, a click
 * highlights the row, shows the full path label in textView, and writes the community's id and
 * name into CommunitySelectActivity.postEntity. When flag is clear, a click only highlights the
 * row.
 */
package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.mse.CommunityEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.CommunitySelectActivity;

import java.util.List;

public class CommunityAdapter extends BaseAdapter {
    private Activity mContext;
    List<String> selectedData;
    SelectedAdapter selectedAdapter;
    private int areaPosition = 0, regionPosition = 0, communityPosition = 0;
    private boolean flag;
    private String Idposition, saveId;
    private TextView textView;
    private String Jposition;

    public CommunityAdapter( Activity mContext ) {
        this.mContext = mContext;
    }

    /**
     * regionStr is the path prefix joined to each community name; the list is kept by reference.
     */
    public CommunityAdapter( Activity mContext, List< CommunityEntity > communityEntities, List< String > selectedData, SelectedAdapter selectedAdapter, String regionStr, int areaPosition, int regionPosition, boolean flag, String Idposition, String saveId, TextView textView, String Jposition ) {
        this.mContext = mContext;
        this.communityEntities = communityEntities;
        this.selectedData = selectedData;
        this.selectedAdapter = selectedAdapter;
        this.regionStr = regionStr;
        this.flag = flag;
        this.areaPosition = areaPosition;
        this.regionPosition = regionPosition;
        this.Idposition = Idposition;
        this.saveId = saveId;
        this.textView = textView;
        this.Jposition = Jposition;
    }


    @Override
    public int getCount() {
        return communityEntities.size();
    }

    @Override
    public Object getItem( int position ) {
        return communityEntities.get(position);
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent ) {
        ViewHolder holder;
        if ( convertView == null ) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_district_text, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Builds the path label for the row being drawn: regionStr "A-B" with community "C" gives
        // "A-B-C". The click handler rebuilds it for the clicked row before use.
        communitied = regionStr + "-" + communityEntities.get(position).getCommunity();

        //设置item中单个文字的显示
        if ( position == selectItem ) {
            holder.llItemview.setBackgroundColor(mContext.getResources().getColor(R.color.background_color));
            holder.tvText.setTextColor(mContext.getResources().getColor(R.color.primary_color));
        } else {
            // Unselected rows are transparent here, unlike the white used for unselected districts
            // in AreaAdapter.
            holder.llItemview.setBackgroundColor(Color.TRANSPARENT);
            holder.tvText.setTextColor(mContext.getResources().getColor(R.color.font_base_color));
        }

        // flag picks both the text alignment and whether a click records the community or only
        // highlights it.
        if ( flag ) {
            holder.tvText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            holder.llItemview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick( View v ) {
                    setSelectItem(position);
                    // Rebuilt from the clicked position because communitied holds whichever row
                    // getView drew last.
                    communitied = regionStr + "-" + communityEntities.get(position).getCommunity();
                    notifyDataSetChanged();
                    // textView receives the whole path, while postEntity gets only the community's
                    // own id and name.
                    textView.setText(communitied);
                    CommunitySelectActivity.postEntity.setCommunity_id(communityEntities.get(position).getId());
                    CommunitySelectActivity.postEntity.setCommunity(communityEntities.get(position).getCommunity());
                }
            });
        } else {
            holder.tvText.setGravity(Gravity.CENTER_VERTICAL);
            holder.llItemview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick( View v ) {
                    // Highlight only: nothing is written to textView or postEntity.
                    setSelectItem(position);
                    notifyDataSetChanged();
                }
            });
        }
        // The row shows just the community name; the region prefix appears only in the label
        // written on click.
        holder.tvText.setText(communityEntities.get(position).getCommunity());
        return convertView;
    }

    /**
     * Index of the highlighted row, -1 for none. setSelectItem does not redraw, so each call here
     * is followed by notifyDataSetChanged.
     */
    private int selectItem = -1;
    private List< CommunityEntity > communityEntities;
    private String regionStr;
    /**
     * Last built path label, overwritten on every getView and click.
     */
    private String communitied;

    public void setSelectItem( int selectItem ) {
        this.selectItem = selectItem;
    }

    static class ViewHolder {
        @Bind( R.id.tv_text )
        TextView tvText;
        @Bind( R.id.ll_itemview )
        LinearLayout llItemview;

        ViewHolder( View view ) {
            ButterKnife.bind(this, view);
        }
    }
}
