/*
 * Connects the chat screen's views to the matching fields of a ChatActivity and later clears them.
 * bind looks up each view by its resource id in source and stores it in the target field. unbind
 * sets each of those fields back to null. ChatBaseActivity calls ButterKnife.bind in onCreate and
 * ButterKnife.unbind in onDestroy, and those calls lead to these two methods. bind therefore has
 * to run after setContentView has inflated a layout that holds every id used here. Each quoted
 * description names the field and is only used in the message of the error raised when a lookup
 * fails.
 */
package com.dalmevio.rentagent.ui.im.ui.activity;

import android.view.View;

import com.dalmevio.rentagent.R;

/**
 * T is bounded by ChatActivity so the binder can write that class's view fields directly, which
 * requires those fields to be visible to this class in the same package rather than private.
 */
public class ChatActivity$$ViewBinder<T extends com.dalmevio.rentagent.ui.im.ui.activity.ChatActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found View into the castView call
    // that follows it.
    View view;
    // findRequiredView throws instead of returning null when the id is absent from source, so
    // removing any of these ids from the layout makes bind fail for the whole screen.
    view = finder.findRequiredView(source, R.id.send_message_btn, "field 'mSendMessageBtn'");
    // The stored type comes from the target field, so a view whose class does not match the
    // field's declared type fails at runtime when it is assigned here, not at compile time.
    target.mSendMessageBtn = finder.castView(view, R.id.send_message_btn, "field 'mSendMessageBtn'");
    view = finder.findRequiredView(source, R.id.plus_btn, "field 'mPlusBtn'");
    target.mPlusBtn = finder.castView(view, R.id.plus_btn, "field 'mPlusBtn'");
    view = finder.findRequiredView(source, R.id.choose_face_btn, "field 'mChooseFaceBtn'");
    target.mChooseFaceBtn = finder.castView(view, R.id.choose_face_btn, "field 'mChooseFaceBtn'");
    view = finder.findRequiredView(source, R.id.switch_voice_keyboard_btn, "field 'mSwitchVoiceKeyboardBtn'");
    target.mSwitchVoiceKeyboardBtn = finder.castView(view, R.id.switch_voice_keyboard_btn, "field 'mSwitchVoiceKeyboardBtn'");
    // Input bar views: the message text field, the press-to-speak button and the containers and
    // line bound around them. Each of these ids is required in the same way as the buttons above.
    view = finder.findRequiredView(source, R.id.message_content_edittext, "field 'mMessageContentEdittext'");
    target.mMessageContentEdittext = finder.castView(view, R.id.message_content_edittext, "field 'mMessageContentEdittext'");
    view = finder.findRequiredView(source, R.id.press_to_speak_btn, "field 'mPressToSpeakBtn'");
    target.mPressToSpeakBtn = finder.castView(view, R.id.press_to_speak_btn, "field 'mPressToSpeakBtn'");
    view = finder.findRequiredView(source, R.id.input_bottom, "field 'mInputBottom'");
    target.mInputBottom = finder.castView(view, R.id.input_bottom, "field 'mInputBottom'");
    view = finder.findRequiredView(source, R.id.bottom_bar_linearlayout, "field 'mBottomBarLinearlayout'");
    target.mBottomBarLinearlayout = finder.castView(view, R.id.bottom_bar_linearlayout, "field 'mBottomBarLinearlayout'");
    view = finder.findRequiredView(source, R.id.input_relativelayout, "field 'mInputRelativelayout'");
    target.mInputRelativelayout = finder.castView(view, R.id.input_relativelayout, "field 'mInputRelativelayout'");
    view = finder.findRequiredView(source, R.id.inputbar_bottom_line_layout, "field 'mInputbarBottomLineLayout'");
    target.mInputbarBottomLineLayout = finder.castView(view, R.id.inputbar_bottom_line_layout, "field 'mInputbarBottomLineLayout'");
    // Face panel views: the detail container, its ViewPager, the three page selectors page0 to
    // page2 and the indicator. A fourth selector would need its own id, field and binding line
    // here, plus a matching line in unbind.
    view = finder.findRequiredView(source, R.id.face_detail, "field 'faceDetail'");
    target.faceDetail = finder.castView(view, R.id.face_detail, "field 'faceDetail'");
    view = finder.findRequiredView(source, R.id.face_viewpager, "field 'face_viewpager'");
    target.face_viewpager = finder.castView(view, R.id.face_viewpager, "field 'face_viewpager'");
    view = finder.findRequiredView(source, R.id.page0_select, "field 'mPage0Select'");
    target.mPage0Select = finder.castView(view, R.id.page0_select, "field 'mPage0Select'");
    view = finder.findRequiredView(source, R.id.page1_select, "field 'mPage1Select'");
    target.mPage1Select = finder.castView(view, R.id.page1_select, "field 'mPage1Select'");
    view = finder.findRequiredView(source, R.id.page2_select, "field 'mPage2Select'");
    target.mPage2Select = finder.castView(view, R.id.page2_select, "field 'mPage2Select'");
    view = finder.findRequiredView(source, R.id.viewpager_indicator, "field 'mViewpagerIndicator'");
    target.mViewpagerIndicator = finder.castView(view, R.id.viewpager_indicator, "field 'mViewpagerIndicator'");
    // Plus panel entries for picking a photo, taking a photo and picking a location, then the
    // select and detail containers. mTvPickLocationFake is bound and required exactly like the
    // others.
    view = finder.findRequiredView(source, R.id.tv_pick_photo, "field 'mTvPickPhoto'");
    target.mTvPickPhoto = finder.castView(view, R.id.tv_pick_photo, "field 'mTvPickPhoto'");
    view = finder.findRequiredView(source, R.id.tv_take_photo, "field 'mTvTakePhoto'");
    target.mTvTakePhoto = finder.castView(view, R.id.tv_take_photo, "field 'mTvTakePhoto'");
    view = finder.findRequiredView(source, R.id.tv_pick_location, "field 'mTvPickLocation'");
    target.mTvPickLocation = finder.castView(view, R.id.tv_pick_location, "field 'mTvPickLocation'");
    view = finder.findRequiredView(source, R.id.tv_pick_location_fake, "field 'mTvPickLocationFake'");
    target.mTvPickLocationFake = finder.castView(view, R.id.tv_pick_location_fake, "field 'mTvPickLocationFake'");
    view = finder.findRequiredView(source, R.id.ll_plus_select, "field 'mLlPlusSelect'");
    target.mLlPlusSelect = finder.castView(view, R.id.ll_plus_select, "field 'mLlPlusSelect'");
    view = finder.findRequiredView(source, R.id.ll_plus_detail, "field 'mLlPlusDetail'");
    target.mLlPlusDetail = finder.castView(view, R.id.ll_plus_detail, "field 'mLlPlusDetail'");
    view = finder.findRequiredView(source, R.id.bottom_bar_relativelayout, "field 'mBottomBarRelativelayout'");
    target.mBottomBarRelativelayout = finder.castView(view, R.id.bottom_bar_relativelayout, "field 'mBottomBarRelativelayout'");
    // The message list, bound between the bottom bar container and the voice recording views.
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
    // Voice recording views, from the volume display and the two cancel texts to the recording,
    // loading, too-short and too-long hints. Every one of them must be present in the layout.
    view = finder.findRequiredView(source, R.id.volume, "field 'mVolume'");
    target.mVolume = finder.castView(view, R.id.volume, "field 'mVolume'");
    view = finder.findRequiredView(source, R.id.voice_record_cancel_up_textview, "field 'mVoiceRecordCancelUpTextview'");
    target.mVoiceRecordCancelUpTextview = finder.castView(view, R.id.voice_record_cancel_up_textview, "field 'mVoiceRecordCancelUpTextview'");
    view = finder.findRequiredView(source, R.id.voice_record_cancel_textview, "field 'mVoiceRecordCancelTextview'");
    target.mVoiceRecordCancelTextview = finder.castView(view, R.id.voice_record_cancel_textview, "field 'mVoiceRecordCancelTextview'");
    view = finder.findRequiredView(source, R.id.voice_record_layout, "field 'mVoiceRecordLayout'");
    target.mVoiceRecordLayout = finder.castView(view, R.id.voice_record_layout, "field 'mVoiceRecordLayout'");
    view = finder.findRequiredView(source, R.id.voice_rcd_hint_rcding, "field 'mVoiceRcdHintRcding'");
    target.mVoiceRcdHintRcding = finder.castView(view, R.id.voice_rcd_hint_rcding, "field 'mVoiceRcdHintRcding'");
    view = finder.findRequiredView(source, R.id.progressBar1, "field 'mProgressBar1'");
    target.mProgressBar1 = finder.castView(view, R.id.progressBar1, "field 'mProgressBar1'");
    view = finder.findRequiredView(source, R.id.voice_rcd_hint_loading, "field 'mVoiceRcdHintLoading'");
    target.mVoiceRcdHintLoading = finder.castView(view, R.id.voice_rcd_hint_loading, "field 'mVoiceRcdHintLoading'");
    view = finder.findRequiredView(source, R.id.voice_rcd_hint_tooshort, "field 'mVoiceRcdHintTooshort'");
    target.mVoiceRcdHintTooshort = finder.castView(view, R.id.voice_rcd_hint_tooshort, "field 'mVoiceRcdHintTooshort'");
    view = finder.findRequiredView(source, R.id.voice_rcd_hint_toolong, "field 'mVoiceRcdHintToolong'");
    target.mVoiceRcdHintToolong = finder.castView(view, R.id.voice_rcd_hint_toolong, "field 'mVoiceRcdHintToolong'");
    // Popup, temporary image and cover views bound from rcChat_popup, show_image_temp and
    // chat_activity_cover.
    view = finder.findRequiredView(source, R.id.rcChat_popup, "field 'mRcChatPopup'");
    target.mRcChatPopup = finder.castView(view, R.id.rcChat_popup, "field 'mRcChatPopup'");
    view = finder.findRequiredView(source, R.id.show_image_temp, "field 'mShowImageTemp'");
    target.mShowImageTemp = finder.castView(view, R.id.show_image_temp, "field 'mShowImageTemp'");
    view = finder.findRequiredView(source, R.id.chat_activity_cover, "field 'mChatActivityCover'");
    target.mChatActivityCover = finder.castView(view, R.id.chat_activity_cover, "field 'mChatActivityCover'");
    // Header views bound from rl_layout, ll_back, tv_title and tv_right; these ids must also exist
    // in the activity's layout.
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout'");
    target.rlLayout = finder.castView(view, R.id.rl_layout, "field 'rlLayout'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
  }

  /**
   * Clears every reference that bind stored, in the same order, so the activity keeps no views
   * after onDestroy. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    // Only the fields are reset; the views themselves are neither detached nor changed by this
    // method.
    target.mSendMessageBtn = null;
    target.mPlusBtn = null;
    target.mChooseFaceBtn = null;
    target.mSwitchVoiceKeyboardBtn = null;
    target.mMessageContentEdittext = null;
    target.mPressToSpeakBtn = null;
    target.mInputBottom = null;
    target.mBottomBarLinearlayout = null;
    target.mInputRelativelayout = null;
    target.mInputbarBottomLineLayout = null;
    target.faceDetail = null;
    target.face_viewpager = null;
    target.mPage0Select = null;
    target.mPage1Select = null;
    target.mPage2Select = null;
    target.mViewpagerIndicator = null;
    target.mTvPickPhoto = null;
    target.mTvTakePhoto = null;
    target.mTvPickLocation = null;
    target.mTvPickLocationFake = null;
    target.mLlPlusSelect = null;
    target.mLlPlusDetail = null;
    target.mBottomBarRelativelayout = null;
    target.mListview = null;
    target.mVolume = null;
    target.mVoiceRecordCancelUpTextview = null;
    target.mVoiceRecordCancelTextview = null;
    target.mVoiceRecordLayout = null;
    target.mVoiceRcdHintRcding = null;
    target.mProgressBar1 = null;
    target.mVoiceRcdHintLoading = null;
    target.mVoiceRcdHintTooshort = null;
    target.mVoiceRcdHintToolong = null;
    target.mRcChatPopup = null;
    target.mShowImageTemp = null;
    target.mChatActivityCover = null;
    target.rlLayout = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
  }
}
