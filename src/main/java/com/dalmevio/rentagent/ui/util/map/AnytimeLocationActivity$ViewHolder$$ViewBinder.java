/*
 * Looks up the avatar image view in a marker pop-up layout and stores it in the holder's
 * ivAgentAvatar field; unbind clears that field again.
 */
package com.dalmevio.rentagent.ui.util.map;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class AnytimeLocationActivity$ViewHolder$$ViewBinder<T extends AnytimeLocationActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a pop-up layout without iv_marker_agent_location_image fails here
    // with the field description in the message instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.iv_marker_agent_location_image, "field 'ivAgentAvatar'");
    target.ivAgentAvatar = finder.castView(view, R.id.iv_marker_agent_location_image, "field 'ivAgentAvatar'");
  }

  @Override public void unbind(T target) {
    target.ivAgentAvatar = null;
  }
}
