/*
 * initData reads the limit and the earlier picks, then loads image paths from MediaStore. This
 * happens before initWidget builds the grid, so the adapter and the empty hint see the full list.
 * After that the pictures list stays fixed. selected changes only through toggle, which refreshes
 * the grid's check boxes and the done button's count together.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Picture picker: a grid of the device's images (newest first). Extras: "intent_max_num" (int,
 * how many may be ticked, default 1) and "selectP" (ArrayList<String>, paths ticked already).
 * "完成" returns RESULT_OK with "intent_selected_picture", the ticked paths as ArrayList<String>.
 */
public class SelectPictureActivity extends MyJActivity {

    /**
     * All image paths in display order; an index in this list is also the grid position.
     */
    private final ArrayList<String> pictures = new ArrayList<>();
    /**
     * Holds the ticked paths in the order they were ticked, starting with the passed-in picks.
     * Those picks are not checked against the grid or against maxNum. If more than maxNum were
     * passed, nothing can be added until some are removed.
     */
    private ArrayList<String> selected = new ArrayList<>();
    private int maxNum;
    private TextView btn_ok;
    private PictureAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_picture;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Defaults to 1 when the extra is missing. A value of 0 or less means nothing can be
        // ticked.
        maxNum = getIntent().getIntExtra("intent_max_num", 1);
        ArrayList<String> before = getIntent().getStringArrayListExtra("selectP");
        if (before != null) {
            selected.addAll(before);
        }
        // Asks only for the DATA column, the file path, sorted by DATE_ADDED with the newest
        // first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file no longer exists on disk are skipped, so the grid shows only
                // existing paths.
                if (path != null && new File(path).exists()) {
                    pictures.add(path);
                }
            }
            cursor.close();
        }
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setTitle("选择图片");
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        findViewById(R.id.tv_empty).setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);
        GridView gridView = (GridView) findViewById(R.id.gv_pictures);
        adapter = new PictureAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(pictures.get(position));
            }
        });
        // Runs once at the start, so the button shows the count of pre-ticked paths and is enabled
        // if there are any.
        showCount();
    }

    private void toggle(String path) {
        // Removing a path is always allowed; adding stops at maxNum. For example, with maxNum 3
        // and 3 already ticked, a fourth tap shows the toast and changes nothing.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxNum) {
            Toast.makeText(this, "最多选择" + maxNum + "张", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        // Every cell is redrawn, because getView reads the tick state from selected.
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        btn_ok.setText("完成(" + selected.size() + "/" + maxNum + ")");
        // The button is disabled while nothing is ticked, so "完成" can't be pressed with an empty
        // selection.
        btn_ok.setEnabled(!selected.isEmpty());
    }

    @Override
    public void onButtonClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            setResult(RESULT_OK, new Intent().putExtra("intent_selected_picture", selected));
            finish();
        }
    }

    private class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are reused, so each one is refilled with the picture and tick state for its
            // position.
            if (convertView == null) {
                convertView = View.inflate(SelectPictureActivity.this, R.layout.item_select_picture, null);
            }
            String path = pictures.get(position);
            ImageView iv = (ImageView) convertView.findViewById(R.id.iv_picture);
            // Glide fills the reused image view with this position's file, cropped to fill the
            // cell.
            Glide.with(SelectPictureActivity.this).load(new File(path)).centerCrop().into(iv);
            ((CheckBox) convertView.findViewById(R.id.cb_select)).setChecked(selected.contains(path));
            return convertView;
        }
    }
}
