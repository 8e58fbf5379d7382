package com.example.xnkd.goods;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.AppTest;
import com.example.xnkd.R;
import com.example.xnkd.activity.ShopDetailActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Shop steps: a user on a goods detail (as the lists open it), buying (spec, then the order and pay
 * screens), clicks, popups, toasts (also the custom-view ones), the state. */
public abstract class ShopSteps extends AppTest {

    protected void as(String user) {
        saveUser(user, db("users", user).getString("phone"));
    }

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

    protected boolean shows(String... texts) {
        return screen().containsAll(Arrays.asList(texts));
    }

    protected JSONObject db(String list, String id) {
        return server.state.find(list, id);
    }

    protected void click(int id) {
        click(current.findViewById(id));
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    protected View row(int list, int position) {
        return row(current.getWindow().getDecorView(), list, position);
    }

    protected static View row(View root, int list, int position) {
        return ((RecyclerView) root.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    protected void tap(int list, int position, int id) {
        click(row(list, position).findViewById(id));
    }

    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    protected static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static int count(View root, int list) {
        return ((RecyclerView) root.findViewById(list)).getAdapter().getItemCount();
    }

    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : toast.getView() != null ? text(toast.getView(), R.id.tv_msg) : ShadowToast.getTextOfLatestToast();
    }
}
