/*
 * Shows a grid of images loaded for a uri passed in the intent, and opens a preview screen when
 * one is tapped. onCreate binds the views, reads the "title" and "uri" extras, then asks mControl
 * to load the list. The result comes back through getImageListSuccessCallBack, which reads
 * mModel's list and either shows the empty layout or installs an ImageGridAdapter. onItemClick
 * then copies every adapter item's large url and title into two parallel lists for the preview
 * screen.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.image;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.home.entity.NavPreviewImage;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.ui.home.ui.adapter.ImageGridAdapter;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.views.entity.ImageEntity;

import java.util.ArrayList;
import java.util.List;

public class ImageListActivity extends BaseMseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Read from the "uri" extra in initConfigData; getStringExtra gives null when the caller sent
	 * none, and that null is passed on to the request.
	 */
	private String uri;

	@Bind(R.id.gridview)
	GridView gridView;
	@Bind(R.id.no_data)
	RelativeLayout rlNoData;

	private ImageGridAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		ButterKnife.bind(this);
		initDefaultTitleBar("");
		initConfigData();
		setupView();
		// initConfigData must run before this call, because it is what sets uri.
		mControl.getImageList(uri);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_image_list_layout;
	}

	private void initConfigData() {
		String title = getIntent().getStringExtra("title");
		if (!IsNullOrEmpty.isEmpty(title)) {
			tv_title.setText(title);
		}
		uri = getIntent().getStringExtra("uri");
	}

	private void setupView() {
		gridView.setOnItemClickListener(this);
	}

	public void getImageListSuccessCallBack() {
		List<ImageEntity> list = mModel.getList(1);
		// With an empty list no adapter is created, so the grid has no items and the empty-data
		// layout is shown instead.
		if (list.isEmpty()) {
			rlNoData.setVisibility(View.VISIBLE);
		} else {
			adapter = new ImageGridAdapter(getApplicationContext(), list);
			gridView.setAdapter(adapter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final NavPreviewImage configuration = new NavPreviewImage();
		configuration.setShowDelete(false);
		configuration.setTitle("图片预览");
		configuration.setPosition(position);
		// 将当前项的数据传递给PreviewHouseImage
		ArrayList<String> tmpList = new ArrayList<>();
		ArrayList<String> imageTitles = new ArrayList<>();
		// A null or empty url or title becomes "" so both lists keep exactly one entry per item
		// and stay aligned with the grid. For example, tapping the third of three items sends
		// position 2 with three urls and three titles.
		for (ImageEntity entity : adapter.getData()) {
			String str = "";
			if (!IsNullOrEmpty.isEmpty(entity.getBig_url())) {
				str = entity.getBig_url();
			}
			tmpList.add(str);

			String title = "";
			if (!IsNullOrEmpty.isEmpty(entity.getTitle())) {
				title = entity.getTitle();
			}
			imageTitles.add(title);
		}
		configuration.setData(tmpList);
		configuration.setImageTitles(imageTitles);
		// The final 0 is passed through unchanged to NavigateManager.
		NavigateManager
				.goToPreviewHouseImage(
						ImageListActivity.this, configuration, 0);
	}
}
