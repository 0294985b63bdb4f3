package com.model.s.launcher.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.model.s.launcher.AppInfo;
import com.model.s10.launcher.R;

import java.util.List;

/**
 * Shown in the drag layer over the desktop: lists apps to pick one, with a "set as default" box.
 * A tap beside the list closes it.
 */
public class ChooseAppsLayout extends LinearLayout implements View.OnClickListener {
    private ListView mList;
    private CheckBox mSetDefault;

    public ChooseAppsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mList = findViewById(R.id.choose_apps_list);
        mSetDefault = findViewById(R.id.choose_apps_set_default);
        setOnClickListener(this);
    }

    /** Lists the apps, each with its icon and title, in the order given. */
    public void setApps(List<AppInfo> apps, AdapterView.OnItemClickListener listener) {
        mList.setAdapter(new ArrayAdapter<AppInfo>(getContext(), android.R.layout.simple_list_item_1, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                AppInfo app = getItem(position);
                row.setText(app.title);
                row.setTextColor(0xFF000000);
                row.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), app.iconBitmap), null, null, null);
                return row;
            }
        });
        mList.setOnItemClickListener(listener);
    }

    /** Whether the picked app replaces the shortcut. */
    public boolean isSetDefault() {
        return mSetDefault.isChecked();
    }

    @Override
    public void onClick(View v) {
        ((ViewGroup) getParent()).removeView(this);
    }
}
