package com.example.xnkd.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.AppTest;
import com.example.xnkd.R;
import com.example.xnkd.activity.OrderActivity;
import com.example.xnkd.activity.OrderPayActivity;
import com.example.xnkd.activity.ShopDetailActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Steps the shop tests share: a user on a goods detail, clicks, the open popup, toasts, the state. */
public abstract class ShopSteps extends AppTest {

    protected void as(String user) {
        saveUser(user, db("users", user).getString("phone"));
    }

    /** The detail as a goods list opens it, for the user. */
    protected ShopDetailActivity detail(String user, String id, int orderType) {
        as(user);
        return open(new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("id", id).putExtra("orderType", orderType));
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

    /** The content of the popup window shown last. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The first view under root showing this text. */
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

    /** The latest toast's text, also of the app's custom-view toasts. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : toast.getView() != null ? text(toast.getView(), R.id.tv_msg) : ShadowToast.getTextOfLatestToast();
    }

    /** Confirms the spec popup with the product and quantity it shows. */
    protected void confirmSpec() {
        click(popup().findViewById(R.id.tv_pop_color_ok));
    }

    /** Submits the open order screen paying from the balance; answers the order made. */
    protected JSONObject submitByBalance() {
        assertEquals(OrderActivity.class, current.getClass());
        click(R.id.ll_pay_balance);
        click(R.id.tv_order_ok);
        JSONArray orders = server.state.list("orders");
        return next() instanceof OrderPayActivity ? orders.getJSONObject(orders.size() - 1) : null;
    }
}
