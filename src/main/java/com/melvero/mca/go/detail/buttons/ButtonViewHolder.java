package com.melvero.mca.go.detail.buttons;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;

/**
 * A button of a live detail: the layout is the holder's view.
 */
class ButtonViewHolder extends RecyclerView.ViewHolder {
    final ButtonLayout buttonLayout;

    ButtonViewHolder(DetailButtonAdapter adapter, View view) {
        super(view);
        buttonLayout = (ButtonLayout) view;
    }
}
