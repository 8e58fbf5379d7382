package com.zhihu.matisse;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

// Replacement for Matisse's picker screen (not served), written from the app's callers: a grid of
// the device's images (MediaStore) and of the app's own Pictures dir; taps choose up to the
// maximum, 确定 returns the chosen paths, 拍照 returns the camera's shot.
public class MatisseActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> chosen = new ArrayList<>();
    private SelectionCreator spec;
    private Button done;
    private File shot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = SelectionCreator.current;
        if (spec.themeId != 0) setTheme(spec.themeId);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(spec.orientation);
        findImages();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        if (spec.capture) {
            Button camera = new Button(this);
            camera.setText("拍照");
            camera.setOnClickListener(v -> capture());
            bar.addView(camera);
        }
        TextView title = new TextView(this);
        title.setText(images.isEmpty() ? "没有找到图片" : "选择图片");
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        done = new Button(this);
        done.setOnClickListener(v -> finishWith(chosen));
        bar.addView(done);
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new Thumbs());
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(images.get(position), grid));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showCount();
    }

    private void findImages() {
        Set<String> found = new LinkedHashSet<>();
        String[] mimes = new String[spec.types.size()];
        int i = 0;
        for (MimeType type : spec.types) mimes[i++] = type.mime;
        String where = MediaStore.Files.FileColumns.MIME_TYPE + " IN (" + String.join(",", Collections.nCopies(mimes.length, "?")) + ")";
        try (Cursor c = getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns.DATA}, where, mimes, MediaStore.Files.FileColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) found.add(c.getString(0));
        } catch (SecurityException e) {
            // No permission to read the shared images: the app's own ones are still offered.
        }
        File[] own = picturesDir().listFiles();
        if (own != null) {
            for (File f : own) {
                for (MimeType type : spec.types) if (type.matches(f.getName())) found.add(f.getPath());
            }
        }
        images.addAll(found);
    }

    private File picturesDir() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return dir != null ? dir : new File(getFilesDir(), "Pictures");
    }

    private void toggle(String path, GridView grid) {
        if (!chosen.remove(path)) {
            if (chosen.size() >= spec.maxSelectable) {
                Toast.makeText(this, "最多只能选择" + spec.maxSelectable + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            chosen.add(path);
        }
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        done.setText("确定(" + chosen.size() + "/" + spec.maxSelectable + ")");
        done.setEnabled(!chosen.isEmpty());
    }

    private void capture() {
        File dir = picturesDir();
        dir.mkdirs();
        // The shot always goes to the app's own Pictures dir, whatever captureStrategy.isPublic
        // says. Matisse, with isPublic true, writes it to the shared public Pictures dir instead.
        shot = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, spec.captureStrategy.authority, shot))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && shot.length() > 0) {
            finishWith(new ArrayList<>(Collections.singletonList(shot.getPath())));
        }
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_PATHS, paths));
        finish();
    }

    private class Thumbs extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int side = getResources().getDisplayMetrics().widthPixels / 3;
            FrameLayout cell = new FrameLayout(MatisseActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
            ImageView image = new ImageView(MatisseActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            spec.engine.loadThumbnail((int) (side * spec.thumbnailScale), images.get(position), image);
            cell.addView(image);
            int order = chosen.indexOf(images.get(position));
            if (order >= 0) {
                TextView badge = new TextView(MatisseActivity.this);
                badge.setText(spec.countable ? String.valueOf(order + 1) : "✓");
                badge.setTextColor(Color.WHITE);
                badge.setBackgroundColor(0xCC1E8AE8);
                badge.setPadding(16, 4, 16, 4);
                cell.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            return cell;
        }
    }
}
