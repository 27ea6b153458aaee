/*
 * Connects ChatGroupDetailActivity to its layout. bind looks up each required view in source by
 * resource id, casts it into the activity field of the same role, and attaches click listeners
 * that call the activity's handler methods. unbind later clears those fields. Eight views are kept
 * in fields and four views get click handlers; the exit-group view gets both.
 */
package com.dalmevio.rentagent.ui.im.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class ChatGroupDetailActivity$$ViewBinder<T extends com.dalmevio.rentagent.ui.im.ui.activity.ChatGroupDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required. If the layout has no view with the id, the finder fails with an
   * error naming the field or method from the description string, so layout ids, field names and
   * handler names must stay in step with the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.gv_group_numbers, "field 'groupNumbersGv'");
    target.groupNumbersGv = finder.castView(view, R.id.gv_group_numbers, "field 'groupNumbersGv'");
    view = finder.findRequiredView(source, R.id.tb_disturb_state, "field 'toggleBtn'");
    target.toggleBtn = finder.castView(view, R.id.tb_disturb_state, "field 'toggleBtn'");
    view = finder.findRequiredView(source, R.id.tv_exit_group_chat, "field 'exitGroupBtn' and method 'exitGroupChat'");
    target.exitGroupBtn = finder.castView(view, R.id.tv_exit_group_chat, "field 'exitGroupBtn'");
    // The view just cast into exitGroupBtn also gets the click listener, so tapping it calls
    // exitGroupChat. The listener is ButterKnife's debouncing click listener rather than a plain
    // OnClickListener.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.exitGroupChat();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.tv_group_name, "field 'groupName'");
    view = finder.findRequiredView(source, R.id.rl_message_quiet_wrapper, "field 'toggleBtnWrapper'");
    target.toggleBtnWrapper = finder.castView(view, R.id.rl_message_quiet_wrapper, "field 'toggleBtnWrapper'");
    // Views bound only to a method are never stored in a field, which is why unbind has nothing to
    // reset for them.
    view = finder.findRequiredView(source, R.id.rl_edit_group_name, "method 'editGroupName'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.editGroupName();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_chat_content, "method 'searchChatContent'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.searchChatContent();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clear_chat_record, "method 'clearChatRecord'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clearChatRecord();
      }
    });
  }

  /**
   * Only the eight field references are set to null; the click listeners attached in bind remain
   * on their views.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.groupNumbersGv = null;
    target.toggleBtn = null;
    target.exitGroupBtn = null;
    target.groupName = null;
    target.toggleBtnWrapper = null;
  }
}
