package com.tortadex.edit;

import android.view.View;

import java.util.Collections;

import effect.overlay.EffectLayerHolder;

/**
 * Moves the selected layer one step toward the end of the list. The full items list is swapped at
 * the holders' own indices, the editor's items (which Save writes) at the layers' items' indices,
 * and both parallel lists at index, so all four keep the same relative order.
 */
final class MoveUpListener implements View.OnClickListener {
     final ConfigSheetFragment sheet;
     final ConfigSheetFragment.LayerAdapter adapter;

    MoveUpListener(ConfigSheetFragment sheet, ConfigSheetFragment.LayerAdapter adapter) {
        this.sheet = sheet;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // swaps the selected layer with the next one
        if (sheet.selected != null) {
            int index = sheet.layers.indexOf(sheet.selected);
            // The last layer has no next entry to swap with, so it stays where it is, as does a
            // selection that isn't found (index -1).
            if (sheet.layers.size() > 0 && index >= 0 && index < sheet.layerItems.size() - 1) {
                EffectLayerHolder selectedHolder = sheet.layerItems.get(index);
                EffectLayerHolder nextHolder = sheet.layerItems.get(index + 1);
                Collections.swap(sheet.items, sheet.items.indexOf(selectedHolder), sheet.items.indexOf(nextHolder));
                Collections.swap(sheet.effectItems, sheet.effectItems.indexOf(sheet.layers.get(index).getItem()),
                        sheet.effectItems.indexOf(sheet.layers.get(index + 1).getItem()));
                Collections.swap(sheet.layerItems, index, index + 1);
                Collections.swap(sheet.layers, index, index + 1);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
