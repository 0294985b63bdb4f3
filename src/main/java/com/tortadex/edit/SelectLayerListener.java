/*
 * Makes the tapped row's layer the one being edited: it moves the dragging flag from the old layer
 * to the new one, sets configItem, marks the row, redraws the old row and rebinds the controls.
 */
package com.tortadex.edit;

import android.view.View;

import com.tortadex.BaseConfigItem;

import effect.overlay.EditHandleLayer;

final class SelectLayerListener implements View.OnClickListener {

     final ConfigSheetFragment.LayerAdapter adapter;
     final EditHandleLayer layer;
     final BaseConfigItem item;
     final ConfigSheetFragment.LayerViewHolder holder;

    SelectLayerListener(ConfigSheetFragment.LayerAdapter adapter, EditHandleLayer layer,
                        BaseConfigItem item, ConfigSheetFragment.LayerViewHolder holder) {
        this.adapter = adapter;
        this.layer = layer;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // selected must already hold a layer, since setDragging is called on it directly.
        adapter.fragment.selected.setDragging(false);
        adapter.fragment.selected = layer;
        adapter.fragment.selected.setDragging(true);
        adapter.fragment.configItem = item;
        holder.itemView.setSelected(true);
        if (adapter.selectedPosition >= 0) {
            // Rebinding the old row makes onBindViewHolder see that its item is no longer
            // configItem and clear its selected state.
            adapter.notifyItemChanged(adapter.selectedPosition);
        }
        adapter.selectedPosition = holder.getBindingAdapterPosition();
        adapter.fragment.refreshConfig();
    }
}
