/*
 * Queries the media store for file paths, newest first, shows them in a checked list, and returns
 * the checked ones. A subclass changes only the queried collection through mediaUri, while the
 * path list, the list view and the limit handling are shared. The limit is enforced after each
 * tap: if the count goes over, the row just tapped is unchecked.
 */
package com.gallery.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.model.s10.launcher.R;

import java.util.ArrayList;

/**
 * Lists the device's pictures (only GIFs with extra_image_gif) with the pre-selected ones checked;
 * up to max_select_count can be checked. Done returns the checked paths under RESULT_PATHS.
 */
public class ImageSelectorActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String RESULT_PATHS = "select_result";
    protected final ArrayList<String> paths = new ArrayList<>();
    protected ListView list;
    private int maxCount;

    protected Uri mediaUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_selector_activity);
        // Defaults to 1, which also selects single-choice mode below; in that mode, checking one
        // row unchecks the previous one.
        maxCount = getIntent().getIntExtra("max_select_count", 1);
        boolean gif = getIntent().getBooleanExtra("extra_image_gif", false);
        // The DATA column holds a file path. With the GIF flag, the selection is MIME_TYPE=? bound
        // to image/gif.
        Cursor cursor = getContentResolver().query(mediaUri(), new String[]{MediaStore.MediaColumns.DATA},
                gif ? MediaStore.MediaColumns.MIME_TYPE + "=?" : null, gif ? new String[]{"image/gif"} : null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, and Done then returns an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        list = findViewById(R.id.list);
        list.setChoiceMode(maxCount > 1 ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_checked, paths));
        ArrayList<String> selected = getIntent().getStringArrayListExtra("extra_pre_selected_pictures");
        // Rows that are not in the pre-selected list are explicitly unchecked. In single-choice
        // mode, the last matching row stays checked.
        for (int i = 0; selected != null && i < paths.size(); i++) {
            list.setItemChecked(i, selected.contains(paths.get(i)));
        }
        list.setOnItemClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With a limit of 3, a fourth tap checks a row, the count becomes 4, and that row is
        // unchecked again.
        if (list.getCheckedItemCount() > maxCount) {
            list.setItemChecked(position, false);
        }
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> result = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        // Walks the positions in order, so the result keeps the newest-first order of the query.
        for (int i = 0; i < paths.size(); i++) {
            if (checked.get(i)) {
                result.add(paths.get(i));
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(RESULT_PATHS, result));
        finish();
    }
}
