/*
 * Deletes one layer when its row's delete icon is tapped, removing it from all four of the
 * fragment's lists so they stay aligned. The first branch covers deleting the only layer left,
 * which also clears configItem and selected, or deleting a layer that isn't being edited, which
 * keeps the selection. The other branch deletes the edited layer while others remain and moves the
 * selection to the row before it. The controls are then rebound unless no layer is left.
 */
package com.tortadex.edit;

import android.view.View;

import com.tortadex.BaseConfigItem;

import effect.overlay.EditHandleLayer;
import effect.overlay.EffectLayerHolder;

final class DeleteLayerListener implements View.OnClickListener {
     final ConfigSheetFragment.LayerAdapter adapter;
     final BaseConfigItem item;
     final EditHandleLayer layer;
     final EffectLayerHolder wrapper;
     final ConfigSheetFragment.LayerViewHolder holder;

    DeleteLayerListener(ConfigSheetFragment.LayerAdapter adapter, BaseConfigItem item, EditHandleLayer layer,
                        EffectLayerHolder wrapper, ConfigSheetFragment.LayerViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.layer = layer;
        this.wrapper = wrapper;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
            if (adapter.fragment.layerItems.size() == 1 || item != adapter.fragment.configItem) {
                if (adapter.fragment.layerItems.size() == 1) {
                    adapter.fragment.configItem = null;
                    adapter.fragment.selected = null;
                }
                adapter.fragment.layers.remove(layer);
                adapter.fragment.layerItems.remove(wrapper);
                adapter.fragment.effectItems.remove(item);
                synchronized (adapter.fragment.items) {
                    adapter.fragment.items.remove(wrapper);
                }
                // The holder still reports its old position here, since the adapter hasn't
                // processed the removal yet.
                adapter.notifyItemRemoved(holder.getBindingAdapterPosition());
            } else {
                // Example: rows [A, B, C] with B edited gives 0, so A becomes selected; with A
                // edited it is also 0, which after removal is B.
                int newPos = Math.max(0, holder.getBindingAdapterPosition() - 1);
                adapter.fragment.layers.remove(layer);
                adapter.fragment.layerItems.remove(wrapper);
                adapter.fragment.effectItems.remove(item);
                synchronized (adapter.fragment.items) {
                    adapter.fragment.items.remove(wrapper);
                }
                adapter.notifyItemRemoved(holder.getBindingAdapterPosition());
                // Read after removal, so newPos indexes the shortened list.
                adapter.fragment.configItem = adapter.fragment.layers.get(newPos).getItem();
                adapter.fragment.selected = adapter.fragment.layers.get(newPos);
            }
        // nothing left to configure once the last layer is gone
        if (adapter.fragment.configItem != null) {
            adapter.fragment.refreshConfig();
        }
    }
}
