/*
 * Connects the six views of a contact-selection row to the fields of a
 * ContactSelectAdapter.ViewHolder and releases them again. bind finds each view in the source by
 * resource id, casts it to the field's declared type and stores it. unbind sets the same six
 * fields back to null, so the holder stops referencing the row.
 */
package com.dalmevio.rentagent.ui.im.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class ContactSelectAdapter$ViewHolder$$ViewBinder<T extends ContactSelectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>
{
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// findRequiredView reports the quoted field description when the id is absent, so the row
		// layout must contain every id used below.
		view = finder.findRequiredView(source, R.id.message_contact_catalog, "field 'mMessageContactCatalog'");
		target.mMessageContactCatalog = finder.castView(view, R.id.message_contact_catalog, "field 'mMessageContactCatalog'");
		view = finder.findRequiredView(source, R.id.contacts_avatar, "field 'mAvatar'");
		target.mAvatar = finder.castView(view, R.id.contacts_avatar, "field 'mAvatar'");
		view = finder.findRequiredView(source, R.id.contacts_username, "field 'mUsername'");
		target.mUsername = finder.castView(view, R.id.contacts_username, "field 'mUsername'");
		view = finder.findRequiredView(source, R.id.contacts_district, "field 'mDistrict'");
		target.mDistrict = finder.castView(view, R.id.contacts_district, "field 'mDistrict'");
		view = finder.findRequiredView(source, R.id.contacts_number, "field 'mContactNumber'");
		target.mContactNumber = finder.castView(view, R.id.contacts_number, "field 'mContactNumber'");
		view = finder.findRequiredView(source, R.id.iv_choice, "field 'mSelectedBtn'");
		target.mSelectedBtn = finder.castView(view, R.id.iv_choice, "field 'mSelectedBtn'");
	}

	@Override public void unbind(T target)
	{
		target.mMessageContactCatalog = null;
		target.mAvatar = null;
		target.mUsername = null;
		target.mDistrict = null;
		target.mContactNumber = null;
		target.mSelectedBtn = null;
	}
}
