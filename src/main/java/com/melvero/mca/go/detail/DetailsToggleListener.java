package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.go.common.utils.TextUtils;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

import mx.movistar.go.R;

/**
 * Listener que gestiona el evento de mostrar u ocultar detalles extra.
 */
final class DetailsToggleListener implements View.OnClickListener
{
	final VodDetailFragment owner;
	final ItaasVodCatalogItem item;
	
	DetailsToggleListener(final VodDetailFragment owner, final ItaasVodCatalogItem item)
	{
		this.owner = owner;
		this.item  = item;
	};
	
	@Override
	public final void onClick(final View v)
	{
		// Según el estado del botón, se ocultarán o no los detalles, y se pondrá el texto indicativo.
		if (owner.seriesMoreDetailsLink.isChecked()) 
		{
			// Checked means the details are showing: they are hidden and the label offers more
			// details.
			owner.playbackInfoLayout.setVisibility(View.GONE);
			owner.seriesMoreDetailsLink.setText(TextUtils.getUnderlineString(owner.getActivity(), R.string.serie_more_details));
		} 
		else 
		{
			// When unchecked, the playback info is shown before the label switches to less details.
			VodDetailFragment.updatePlaybackInfo(owner, item, owner.userRights);
			owner.seriesMoreDetailsLink.setText(TextUtils.getUnderlineString(owner.getActivity(), R.string.serie_less_details));
		}
		// The state flips last, after the branch has read it, so clicks alternate between the two
		// branches.
		owner.seriesMoreDetailsLink.setChecked(!owner.seriesMoreDetailsLink.isChecked());
	}
}
