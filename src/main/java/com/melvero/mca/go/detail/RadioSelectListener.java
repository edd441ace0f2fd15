package com.melvero.mca.go.detail;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;

final class RadioSelectListener implements View.OnClickListener
{
	final VodDetailFragment owner;
	final RadioGroup group; 
  	final AlertDialog dialog;
  	
	RadioSelectListener(final VodDetailFragment owner, final RadioGroup group, final AlertDialog dialog)
	{
		this.owner = owner;
		this.group = group;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View v)
	{
	    // The int id is widened to long before comparing with RadioGroup.NO_ID (-1).
	    final long id = group.getCheckedRadioButtonId();
	    // The subscription opens only when a button is checked; the dialog is dismissed either way.
	    if (RadioGroup.NO_ID != id)
	    {
	    	VodDetailFragment.openSubscription(id);
	    }
	    dialog.dismiss();
	}
}
