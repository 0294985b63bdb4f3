/*
 * Provides a bottom-sheet editor for one effect layer chosen from a shared list of layer holders.
 * setData keeps the caller's list and item list, and splits out two parallel lists with the same
 * order: layerItems, the holders whose effect is an EditHandleLayer, and layers, those effects.
 * onCreateView inflates the sheet, calls refreshConfig to bind the alpha, rotation, parallax and,
 * for a GifItem, GIF controls to configItem, and shows the layers in a horizontal RecyclerView.
 * The select, delete and move listeners change items, effectItems, layerItems, layers, selected
 * and configItem together and call refreshConfig again. setData must run before the view is
 * created, since refreshConfig reads configItem's fields directly.
 */
package com.tortadex.edit;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tortadex.BaseConfigItem;
import com.tortadex.JalraRoItem;
import com.tortadex.gif.GifItem;
import com.model.s10.launcher.R;

import java.util.ArrayList;

import effect.overlay.EditHandleLayer;
import effect.overlay.EffectLayerHolder;
import tasks.ViewPostTask;

public class ConfigSheetFragment extends BottomSheetDialogFragment {
    /**
     * The layer whose item is configItem; setData sets it only when some layer's item is the very
     * same object as the selected item passed in.
     */
    EditHandleLayer selected;
    BaseConfigItem configItem;
    /**
     * The caller's full holder list, kept by reference rather than copied; it can hold holders
     * whose effect is not an EditHandleLayer, and deletes lock on it while removing.
     */
    ArrayList<EffectLayerHolder> items;
    /**
     * Parallel to layers: the holder at index i here wraps the layer at index i there, because
     * setData adds to both in the same step and the listeners swap or remove both together.
     */
    ArrayList<EffectLayerHolder> layerItems;
    ArrayList<EditHandleLayer> layers;
    /**
     * The caller's item list, kept by reference; deletes remove the layer's item from it and moves
     * swap entries in it.
     */
    ArrayList<JalraRoItem> effectItems;
    private BottomSheetBehavior<View> behavior;
    private View rootView;
    /**
     * Answers every drag start by setting STATE_COLLAPSED, so a drag sends the sheet back to its
     * peek height instead of moving it.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (behavior != null && newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    // Sets the sheet to half the screen height and attaches the drag callback
    public static void setupSheet(ConfigSheetFragment fragment, View bottomSheetView) {
        // The sheet's parent must carry CoordinatorLayout params, or this cast throws
        // ClassCastException.
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) bottomSheetView.getParent()).getLayoutParams();
        fragment.behavior = (BottomSheetBehavior<View>) layoutParams.getBehavior();
        fragment.behavior.addBottomSheetCallback(fragment.sheetCallback);
        // Height and peek are both half the display, e.g. a 2400 px tall screen gives 1200 px for
        // each.
        layoutParams.height = fragment.getResources().getDisplayMetrics().heightPixels / 2;
        fragment.behavior.setPeekHeight(fragment.getResources().getDisplayMetrics().heightPixels / 2);
    }

    /**
     * Rebinds every control to the current configItem and can run many times on the same view,
     * after each selection change or delete, so each bar's old listener is dropped before its
     * progress is set.
     */
    final void refreshConfig() {
        SeekBar alphaSeekBar = rootView.findViewById(R.id.alpha_seekbar);
        // Dropping the old listener first keeps the setProgress below from writing a value back
        // into the item.
        alphaSeekBar.setOnSeekBarChangeListener(null);
        alphaSeekBar.setMax(100);
        TextView alphaText = rootView.findViewById(R.id.alpha_tv);
        // Alpha 0..1 maps to progress 0..100 and the cast truncates, e.g. alpha 0.756 gives 75.6,
        // shown as 75.
        alphaSeekBar.setProgress((int) (configItem.alpha * 100));
        alphaText.setText(alphaSeekBar.getProgress() + "");
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (configItem != null) {
                    // Progress 40 stores alpha 0.4.
                    configItem.alpha = progress * 0.01f;
                    alphaText.setText(progress + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        SeekBar rotateSeekBar = rootView.findViewById(R.id.rotate_seekbar);
        // Max is set before progress because setProgress clamps to the current max; an angle of
        // 45.9 truncates to 45 both here and in the text below.
        rotateSeekBar.setMax(360);
        rotateSeekBar.setOnSeekBarChangeListener(null);
        rotateSeekBar.setProgress((int) configItem.angle);
        TextView rotateText = rootView.findViewById(R.id.rotate_tv);
        rotateText.setText((int) configItem.angle + "");
        rotateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (configItem != null) {
                    configItem.angle = progress;
                    rotateText.setText(progress + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        SwitchCompat switchCompat = rootView.findViewById(R.id.user_parallax);
        SeekBar seekBarX = rootView.findViewById(R.id.x_seekbar);
        SeekBar seekBarY = rootView.findViewById(R.id.y_seekbar);
        SeekBar seekBarZ = rootView.findViewById(R.id.z_seekbar);
        seekBarX.setOnSeekBarChangeListener(null);
        seekBarY.setOnSeekBarChangeListener(null);
        seekBarZ.setOnSeekBarChangeListener(null);
        TextView textViewX = rootView.findViewById(R.id.x_tv);
        TextView textViewY = rootView.findViewById(R.id.y_tv);
        TextView textViewZ = rootView.findViewById(R.id.z_tv);
        // Attached before the setChecked call below, so binding a stored value that differs from
        // the switch's current state also enables or disables the three offset bars.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                seekBarX.setEnabled(isChecked);
                seekBarY.setEnabled(isChecked);
                seekBarZ.setEnabled(isChecked);
                if (configItem != null) {
                    configItem.parallaxMode = isChecked;
                }
            }
        });
        if (configItem != null) {
            switchCompat.setChecked(configItem.parallaxMode);
        }
        seekBarX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each step is a tenth, centred on progress 10: progress 0 gives -1.0, 10 gives
                // 0.0, 25 gives 1.5; the bar's max comes from the layout.
                float value = (progress - 10) / 10.0f;
                textViewX.setText(value + "");
                if (configItem != null) {
                    configItem.parallaxOffsetX = value;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float value = (progress - 10) / 10.0f;
                textViewY.setText(value + "");
                if (configItem != null) {
                    configItem.parallaxOffsetY = value;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarZ.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float value = (progress - 10) / 10.0f;
                textViewZ.setText(value + "");
                if (configItem != null) {
                    configItem.parallaxOffsetZ = value;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The listeners are already attached, so a change of progress here also updates the text
        // and writes the offset back, rounded to tenths: 0.35 gives progress 13.5, cast to 13,
        // which stores 0.3.
        seekBarX.setProgress((int) (10 + 10 * configItem.parallaxOffsetX));
        seekBarY.setProgress((int) (10 + 10 * configItem.parallaxOffsetY));
        seekBarZ.setProgress((int) (10 + 10 * configItem.parallaxOffsetZ));

        ViewGroup parent = rootView.findViewById(R.id.config_parent);
        // The previous item's GIF settings go first; they are inflated again only for a GifItem.
        View cfgView = rootView.findViewById(R.id.gif_cfg_container);
        if (cfgView != null) {
            ((ViewGroup) cfgView.getParent()).removeView(cfgView);
        }
        if (configItem instanceof GifItem) {
            GifItem gifItem = (GifItem) configItem;
            LayoutInflater.from(getContext()).inflate(R.layout.base_botoom_gif_cfg_layout, parent, true);
            SwitchCompat swPlay = parent.findViewById(R.id.play_when_click);
            EditText eFrameTimes = parent.findViewById(R.id.frame_times);
            EditText eBeginTimes = parent.findViewById(R.id.begin_times);
            EditText eIntervalTimes = parent.findViewById(R.id.interval_times);
            // The frame-times watcher is added before the lock check, so a locked field still has
            // it but can't be edited, because both the field and its parent are disabled.
            eFrameTimes.addTextChangedListener(new GifArrayFillWatcher(gifItem));
            if (gifItem.frameTimesLocked) {
                eFrameTimes.setEnabled(false);
                ((ViewGroup) eFrameTimes.getParent()).setEnabled(false);
            }
            // The play toggle gets all three fields, so it can work on the frame, begin and
            // interval inputs together.
            swPlay.setOnCheckedChangeListener(new GifEditToggleListener(gifItem, eFrameTimes, eBeginTimes, eIntervalTimes));

            TextWatcher speedWatcher = new GifSpeedWatcher(gifItem);
            TextWatcher repeatWatcher = new GifRepeatWatcher(gifItem);
            eBeginTimes.addTextChangedListener(speedWatcher);
            eIntervalTimes.addTextChangedListener(repeatWatcher);
        }
    }

    /**
     * Example: items [A, B, C] where only A and C wrap an EditHandleLayer gives layerItems [A, C]
     * and layers [A's layer, C's layer], while B stays only in items. configItem is set even when
     * no layer matches.
     */
    public final void setData(ArrayList<EffectLayerHolder> items, BaseConfigItem selected, ArrayList<JalraRoItem> itemList) {
        this.items = items;
        this.layers = new ArrayList<>();
        this.layerItems = new ArrayList<>();
        this.effectItems = itemList;
        for (int i = 0; i < this.items.size(); i++) {
            EffectLayerHolder holder = this.items.get(i);
            if (holder.getEffect() instanceof EditHandleLayer) {
                EditHandleLayer layer = (EditHandleLayer) holder.getEffect();
                this.layerItems.add(holder);
                this.layers.add(layer);
                if (layer.getItem() == selected) {
                    this.selected = layer;
                }
            }
        }
        this.configItem = selected;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A dim amount of 0 leaves the screen behind the sheet at full brightness.
        dialog.getWindow().setDimAmount(0);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // rootView must be assigned before refreshConfig, which looks up every control through it;
        // the view is not attached here because the dialog fragment adds it itself.
        rootView = inflater.inflate(R.layout.base_bottom_cfg_layout, container, false);
        refreshConfig();

        LayerAdapter adapter = new LayerAdapter();
        RecyclerView layerRv = rootView.findViewById(R.id.layer_rv);
        layerRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        layerRv.setAdapter(adapter);

        ImageView up = rootView.findViewById(R.id.layer_up);
        ImageView down = rootView.findViewById(R.id.layer_down);
        // Both move buttons share this adapter so they can redraw the strip after swapping the
        // lists.
        up.setOnClickListener(new MoveUpListener(this, adapter));
        down.setOnClickListener(new MoveDownListener(this, adapter));
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // design_bottom_sheet is the Material sheet container; it is stretched to full height
            // and made not hideable, so it cannot be swiped away.
            View bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setHideable(false);
        }
        final View view = getView();
        if (view != null) {
            // Posting delays the task until after onStart returns, when it runs on the UI thread.
            view.post(new ViewPostTask(1, this, view));
        }
    }

    /**
     * Shows one row per entry of layerItems and remembers in selectedPosition (-1 until found)
     * which row shows configItem, so a new selection can redraw the old row.
     */
    final class LayerAdapter extends RecyclerView.Adapter {
        // Outer fragment, reached by the layer click listeners
        final ConfigSheetFragment fragment = ConfigSheetFragment.this;
        int selectedPosition = -1;

        public LayerAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

            return new LayerViewHolder(
                    LayoutInflater.from(getContext()).inflate(R.layout.base_bottom_cfg_layer_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            final LayerViewHolder vh = ((LayerViewHolder) viewHolder);
            // Holder and layer are read at the same position from the two parallel lists.
            final EffectLayerHolder wrapper = ConfigSheetFragment.this.layerItems.get(position);
            final EditHandleLayer layer = ConfigSheetFragment.this.layers.get(position);
            final BaseConfigItem item = layer.getItem();
            // Compared by identity; setSelected below also clears the flag on a recycled row that
            // showed the old selection.
            if (item == ConfigSheetFragment.this.configItem) {
                selectedPosition = viewHolder.getBindingAdapterPosition();
            }
            viewHolder.itemView.setSelected(item == ConfigSheetFragment.this.configItem);
            // Listeners are made again on each bind so they capture this row's current layer, item
            // and holder.
            vh.icon.setOnClickListener(new SelectLayerListener(this, layer, item, vh));

            vh.deleteButton.setOnClickListener(new DeleteLayerListener(this, item, layer, wrapper, vh));

        }

        @Override
        public int getItemCount() {
            return ConfigSheetFragment.this.layerItems.size();
        }
    }

    final class LayerViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private ImageView deleteButton;

        public LayerViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv);
            deleteButton = itemView.findViewById(R.id.delete);
        }
    }
}
