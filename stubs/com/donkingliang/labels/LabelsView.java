/*
 * Puts the labels in a FlowLayout, with a click selecting its label and at most one label selected
 * at a time. Padding, colours, corner radius and margins are fixed in code here, whereas
 * LabelsView takes the label look from the view's attributes.
 */
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

// Replacement for LabelsView (not served): a wrapping row of text labels, one selected at a time.
// Written from the app's callers.
public class LabelsView extends FlowLayout {
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    private static final int[] SELECTED = {android.R.attr.state_selected};
    private final List<Object> labels = new ArrayList<>();
    private OnLabelClickListener clickListener;
    private OnLabelSelectChangeListener selectListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setLabels(List<T> list, LabelTextProvider<T> provider) {
        removeAllViews();
        labels.clear();
        if (list == null) return;
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < list.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(provider.getLabelText(label, i, list.get(i)));
            label.setPadding((int) (12 * dp), (int) (5 * dp), (int) (12 * dp), (int) (5 * dp));
            label.setTextColor(new ColorStateList(new int[][]{SELECTED, {}}, new int[]{0xFFFF5500, 0xFF333333}));
            StateListDrawable bg = new StateListDrawable();
            bg.addState(SELECTED, round(0xFFFFE9E0, dp));
            bg.addState(new int[0], round(0xFFF2F2F2, dp));
            label.setBackground(bg);
            int position = i;
            label.setOnClickListener(v -> click(position));
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, (int) (8 * dp), (int) (8 * dp));
            addView(label, lp);
            labels.add(list.get(i));
        }
    }

    private static GradientDrawable round(int color, float dp) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(14 * dp);
        return d;
    }

    private void click(int position) {
        TextView label = (TextView) getChildAt(position);
        if (!label.isSelected()) setSelects(position);
        if (clickListener != null) clickListener.onLabelClick(label, labels.get(position), position);
    }

    /** Selects the first given label; the others lose selection (reported before the new one). */
    public void setSelects(int... positions) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < getChildCount(); i++) {
                TextView label = (TextView) getChildAt(i);
                // Only positions[0] counts here and any further positions are ignored, whereas
                // LabelsView in its multi-select mode selects each position given.
                boolean select = positions.length > 0 && i == positions[0];
                if (label.isSelected() != select && select == (pass == 1)) {
                    label.setSelected(select);
                    if (selectListener != null) selectListener.onLabelSelectChange(label, labels.get(i), select, i);
                }
            }
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        clickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        selectListener = listener;
    }
}
