/*
 * Header view showing a line of text and a round image loaded from a URL, and exposing its inner
 * wrapper layout. Each constructor inflates the content and keeps its child views, after which
 * setText and setImageView update them.
 */
package com.dalmevio.rentagent.widget.discovery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.util.common.ImageLoaderUtils;
import com.dalmevio.rentagent.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DiscoveryHeadView extends RelativeLayout{
    private TextView textView;
    private CircleImageView imageView;
    private RelativeLayout wrapLayout;
    private DisplayImageOptions options;
    private Context mContext;


    public DiscoveryHeadView(Context context) {
        super(context);
        mContext=context;
        initView(context);
    }

    public DiscoveryHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public DiscoveryHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }
    private void initView(Context context){
        options = ImageLoaderUtils.getInstance().getDefaultHouseImageOptions();
        // Inflated without a parent and then added, so the child gets default layout params from
        // addView instead of the root's XML layout attributes.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dynamic_head_view_layout,null,false);
        addView(contentView);
        textView = (TextView) contentView.findViewById(R.id.tv_head);
        imageView = (CircleImageView) contentView.findViewById(R.id.iv_head);
        wrapLayout = (RelativeLayout) contentView.findViewById(R.id.wrap_layout);
    }
    public void setText(String info){
        textView.setText(info);
    }
    public void setImageView(String url){
       // Loads asynchronously through Universal Image Loader, using the options fetched once in
       // initView.
       ImageLoader.getInstance().displayImage(url,imageView,options);
    }
    public View getWrapLayout() {
        return wrapLayout;
    }

}
