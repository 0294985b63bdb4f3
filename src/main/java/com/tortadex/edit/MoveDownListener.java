package com.tortadex.edit;

import android.view.View;

import java.util.Collections;

import effect.overlay.EffectLayerHolder;

/**
 * Moves the selected layer one step toward the start of the list. items, effectItems, layerItems
 * and layers are swapped together so that they stay aligned.
 */
final class MoveDownListener implements View.OnClickListener {
     final ConfigSheetFragment sheet;
     final ConfigSheetFragment.LayerAdapter adapter;

    MoveDownListener(ConfigSheetFragment sheet, ConfigSheetFragment.LayerAdapter adapter) {
        this.sheet = sheet;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // swaps the selected layer with the previous one
        if (sheet.selected != null) {
            int index = sheet.layers.indexOf(sheet.selected);
            // The first layer, or a selection that isn't found (index -1), is left unchanged.
            if (sheet.layers.size() > 0 && index - 1 >= 0) {
                EffectLayerHolder selectedHolder = sheet.layerItems.get(index);
                EffectLayerHolder previousHolder = sheet.layerItems.get(index - 1);
                Collections.swap(sheet.items, sheet.items.indexOf(selectedHolder), sheet.items.indexOf(previousHolder));
                Collections.swap(sheet.effectItems, sheet.effectItems.indexOf(sheet.layers.get(index).getItem()),
                        sheet.effectItems.indexOf(sheet.layers.get(index - 1).getItem()));
                Collections.swap(sheet.layerItems, index, index - 1);
                Collections.swap(sheet.layers, index, index - 1);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
