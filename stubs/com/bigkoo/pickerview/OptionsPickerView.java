/*
 * Builds a bottom dialog with three linked wheels. setPicker fills the first wheel and cascades
 * down, moving wheel 0 or 1 refills the wheels under it, and 确定 reports the three current indexes.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.lib.adapter.WheelAdapter;

import java.util.Collections;
import java.util.List;

// Replacement for Android-PickerView (not served): three linked wheels in a bottom dialog; 确定
// reports the chosen indexes. Written from the app's callers.
public class OptionsPickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int dividerColor = Color.LTGRAY, centerColor = Color.BLACK, textSize = 16;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            centerColor = color;
            return this;
        }

        public Builder setContentTextSize(int sp) {
            textSize = sp;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Dialog dialog;
    private final WheelView[] wheels = new WheelView[3];
    private List<?> items1;
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;

    private OptionsPickerView(Builder b) {
        Context c = b.context;
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(c);
        TextView cancel = button(c, "取消"), title = button(c, b.title), ok = button(c, "确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);
        LinearLayout row = new LinearLayout(c);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new WheelView(c);
            wheels[i].setTextSize(b.textSize);
            wheels[i].setColors(b.dividerColor, b.centerColor);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        wheels[0].setOnItemSelectedListener(i -> fill(1));
        wheels[1].setOnItemSelectedListener(i -> fill(2));
        cancel.setOnClickListener(v -> dialog.dismiss());
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            b.listener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), v);
        });
        dialog.setContentView(root);
    }

    private static TextView button(Context c, String text) {
        TextView t = new TextView(c);
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        t.setPadding(40, 30, 40, 30);
        return t;
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        wheels[0].setAdapter(adapter(items1));
        fill(1);
    }

    /** Refills wheel {@code level} (and the one below it) from the choice above. */
    private void fill(int level) {
        int i = wheels[0].getCurrentItem();
        if (level == 1) {
            // A wheel with no items stays in the row here, empty, whereas the library hides the
            // second and third wheels when their lists are null.
            wheels[1].setAdapter(adapter(items2 != null && i < items2.size() ? items2.get(i) : null));
        }
        int j = wheels[1].getCurrentItem();
        boolean has = items3 != null && i < items3.size() && j < items3.get(i).size();
        wheels[2].setAdapter(adapter(has ? items3.get(i).get(j) : null));
    }

    private static WheelAdapter<Object> adapter(List<?> list) {
        List<?> l = list == null ? Collections.emptyList() : list;
        return new WheelAdapter<Object>() {
            @Override
            public int getItemsCount() {
                return l.size();
            }

            @Override
            public Object getItem(int index) {
                return l.get(index);
            }
        };
    }

    public void show() {
        dialog.show();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
