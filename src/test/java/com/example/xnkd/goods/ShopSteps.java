package com.example.xnkd.goods;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.AppTest;
import com.example.xnkd.R;
import com.example.xnkd.activity.ShopDetailActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Shop steps: a user on a goods detail (as the lists open it), buying (spec, then the order and pay
 * screens), list rows, texts. */
public abstract class ShopSteps extends AppTest {

    protected ShopDetailActivity detail(String user, String id, int orderType) {
        as(user);
        return open(new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("id", id).putExtra("orderType", orderType));
    }

    protected void buy(int button) {
        click(button);
        ok();
        next();
    }

    protected static void ok() {
        click(popup().findViewById(R.id.tv_pop_color_ok));
    }

    protected JSONObject submit(int pay) {
        if (pay != 0) {
            click(pay);
        }
        click(R.id.tv_order_ok);
        next();
        return server.state.list("orders").getJSONObject(server.state.list("orders").size() - 1);
    }

    /** Checks once, not waiting: the tests also check what does not show. */
    @Override
    protected boolean shows(String... texts) {
        return screen().containsAll(Arrays.asList(texts));
    }

    protected View row(int list, int position) {
        return row(current.getWindow().getDecorView(), list, position);
    }

    protected static View row(View root, int list, int position) {
        return row((RecyclerView) root.findViewById(list), position);
    }

    protected void tap(int list, int position, int id) {
        click(row(list, position).findViewById(id));
    }

    protected static int count(View root, int list) {
        return ((RecyclerView) root.findViewById(list)).getAdapter().getItemCount();
    }
}
