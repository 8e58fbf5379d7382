/*
 * Lists product spec groups, each with a name and a LabelsView whose label texts are the value
 * names. The caller's list holds one selected value index per group; it is read by adapter
 * position to preselect a label. Label taps go to ItemClick with the group position, the value
 * bean and the label index. Preselection and taps are both skipped while that list is empty.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.example.xnkd.R;
import com.example.xnkd.root.SpecRoot;
import com.example.xnkd.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyRlColorAdapter extends BaseQuickAdapter<SpecRoot, BaseViewHolder> {
    private Context mContext;
    private ItemClick click;
    /**
     * Caller-owned selection: entry i is the chosen label index for group i, so once non-empty it
     * needs an entry for every row. Example: [0, 2] selects the first value in group 0 and the
     * third value in group 1.
     */
    private ArrayList<Integer> list;

    public MyRlColorAdapter(Context context, @Nullable List<SpecRoot> data, ItemClick click, ArrayList<Integer> list) {
        super(R.layout.item_rl_color, data);
        this.mContext = context;
        this.click = click;
        this.list = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecRoot item) {
        try {
            helper.setText(R.id.tv_name, item.getSpec_name());

            //规格值选择
            LabelsView labelsView = helper.getView(R.id.lab);

            labelsView.setLabels(item.getSpec_values(), new LabelsView.LabelTextProvider<SpecRoot.SpecValuesBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, SpecRoot.SpecValuesBean data) {
                    return data.getSpec_value_name();
                }
            });

            if (list.size() > 0) {
                labelsView.setSelects(new int[]{list.get(helper.getAdapterPosition())});
            }

            labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    if (list.size() > 0) {
                        click.onItemClickListener(helper.getAdapterPosition(), (SpecRoot.SpecValuesBean) data, position);
                    }
                }
            });
        } catch (Exception e) {
            // Binding errors are shown as a toast with the exception message as well as printed.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * The first argument is the group's adapter position and the last is the tapped label's index
     * within that group.
     */
    public interface ItemClick {
        void onItemClickListener(int position, SpecRoot.SpecValuesBean data, int pos);
    }
}
