/*
 * Builds its whole layout in code: a vertical white card holding a title, a message, a column of
 * item rows and a row of buttons. The title and message stay hidden until set, so unused parts
 * take no space. Item rows close the dialog before running their listener. Buttons only run
 * theirs, so a button listener must call dismiss itself to close the dialog.
 */
package com.model.s.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A card dialog: title, message, rows that close it and run their listener, and two buttons whose
 * listeners decide themselves whether to dismiss it.
 */
public class MaterialDialog extends Dialog {
    private final TextView mTitle;
    private final TextView mMessage;
    private final LinearLayout mItems;
    private final LinearLayout mButtons;

    public MaterialDialog(Context context) {
        super(context);
        // Window features must be requested before content is set; asking after setContentView
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        // 20 dp converted to pixels, e.g. density 2.0 gives 40 px on the sides and top and 20 px
        // at the bottom.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        card.setPadding(pad, pad, pad, pad / 2);
        card.setBackgroundColor(Color.WHITE);
        mTitle = addText(card, 20);
        mMessage = addText(card, 15);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        card.addView(mItems);
        mButtons = new LinearLayout(context);
        card.addView(mButtons);
        setContentView(card);
        // The transparent window background leaves only the white card visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView addText(LinearLayout parent, int sizeSp) {
        TextView text = new TextView(parent.getContext());
        text.setTextSize(sizeSp);
        text.setTextColor(Color.DKGRAY);
        // Starts gone, so a title or message never set takes no room.
        text.setVisibility(View.GONE);
        parent.addView(text);
        return text;
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
    }

    public void addItem(CharSequence text, View.OnClickListener listener) {
        TextView row = addText(mItems, 17);
        row.setText(text);
        row.setVisibility(View.VISIBLE);
        // Padding here is raw pixels, not dp, unlike the card's.
        row.setPadding(0, 24, 0, 24);
        row.setOnClickListener(v -> {
            // The dialog is dismissed first and the listener runs afterwards with the tapped row.
            dismiss();
            listener.onClick(v);
        });
    }

    /** Buttons are laid out in the order they are added. */
    public void addButton(CharSequence text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        // The listener alone decides whether the dialog closes.
        button.setOnClickListener(listener);
        mButtons.addView(button);
    }
}
