/*
 * Connects the five views of a contact row to the fields of a ContactsAdapter.ViewHolder and
 * releases them. bind looks up each view in the source by resource id and casts it to the field's
 * type. unbind nulls the same five fields.
 */
package com.dalmevio.rentagent.ui.im.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class ContactsAdapter$ViewHolder$$ViewBinder<T extends ContactsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>
{
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// Each lookup fails with the quoted field description if the row layout lacks the id, so
		// all five ids must exist in the inflated layout.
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
	}

	@Override public void unbind(T target)
	{
		target.mMessageContactCatalog = null;
		target.mAvatar = null;
		target.mUsername = null;
		target.mDistrict = null;
		target.mContactNumber = null;
	}
}
