package com.example.xnkd.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.activity.AddAreaActivity;
import com.example.xnkd.activity.CartActivity;
import com.example.xnkd.activity.HomeActivity;
import com.example.xnkd.activity.ShopAreaActivity;
import com.example.xnkd.goods.ShopSteps;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class CartTest extends ShopSteps {

    private View row(int id, int position) {
        return ((RecyclerView) current.findViewById(id)).findViewHolderForAdapterPosition(position).itemView;
    }

    // O1 on the cart tab: select, quantity, select all and the totals (member prices), checkout
    // refused with nothing chosen, delete through 编辑.
    @Test
    public void theCartTabManagesTheLines() {
        server.state.list("carts").add(new JSONObject().fluentPut("id", "2").fluentPut("userId", "1").fluentPut("goodsId", "4")
                .fluentPut("productId", "401").fluentPut("num", 1));
        as("1");
        open(HomeActivity.class);
        click(R.id.nav_cart);
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("高强度尼龙主线", "型号：线号:1.0号", "鲫鱼专用饵料", "领券满99减10，满200减30", "去结算(0)")));
        click(R.id.tv_js);
        assertEquals("您还没有选择商品哦", toast());
        click(row(R.id.rl, 1).findViewById(R.id.iv_xz));
        assertTrue(screen().containsAll(Arrays.asList("去结算(1)", "￥44.00")));
        click(row(R.id.rl, 1).findViewById(R.id.iv_add));
        assertEquals(3, db("carts", "1").getIntValue("num"));
        assertTrue(screen().contains("￥66.00"));
        click(R.id.ll_qx);
        assertTrue(screen().containsAll(Arrays.asList("去结算(2)", "￥82.00")));
        click(R.id.tv_edit);
        click(R.id.tv_delete);
        click(popup().findViewById(R.id.tv_yes));
        assertTrue(server.state.where("carts", "userId", "1").isEmpty());
        assertEquals(View.VISIBLE, current.findViewById(R.id.ll_empty).getVisibility());
    }

    // O1 in CartActivity (the detail's cart icon): the same lines; a quantity over the stock is
    // refused and leaves the line.
    @Test
    public void theCartScreenRefusesMoreThanTheStock() {
        as("1");
        open(CartActivity.class);
        db("goods", "3").getJSONArray("products").getJSONObject(0).put("stock", 2);
        click(row(R.id.rl, 0).findViewById(R.id.iv_add));
        assertEquals("商品库存不足", toast());
        assertEquals(2, db("carts", "1").getIntValue("num"));
        assertEquals("2", text(row(R.id.rl, 0), R.id.tv_num));
    }

    private void type(int id, String text) {
        ((EditText) current.findViewById(id)).setText(text);
    }

    // O2 from Mine: list, add (checked: phone of 11 digits, region), default, edit and delete.
    @Test
    public void addressesAreListedAddedEditedAndDeleted() {
        as("1");
        open(HomeActivity.class);
        click(R.id.nav_mine);
        click(R.id.ll_address);
        ShopAreaActivity list = next();
        assertTrue(screen().containsAll(Arrays.asList("张三", "默认", "浙江省 杭州市 西湖区 文三路100号")));
        click(R.id.tv_add);
        next();
        type(R.id.et_name, "李四");
        type(R.id.et_tel, "1390000000");
        click(R.id.btn_save);
        assertEquals("电话格式不正确", toast());
        type(R.id.et_tel, "13900000000");
        click(R.id.btn_save);
        assertEquals("请选择所在地区", toast());
        click(R.id.ll_pro);
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("浙江省杭州市西湖区", text(current.getWindow().getDecorView(), R.id.tv_pro));
        type(R.id.et_xxdz, "学院路1号");
        click(R.id.fl_mrdz);
        click(R.id.btn_save);
        JSONObject added = db("addresses", "2");
        assertEquals(Arrays.asList("李四", "13900000000", "浙江省", "杭州市", "西湖区", 0),
                Arrays.asList(added.get("fullName"), added.get("phone"), added.get("province"), added.get("city"), added.get("county"), added.get("defaultValue")));
        assertEquals(1, db("addresses", "1").getIntValue("defaultValue"));
        current = list;
        assertTrue(screen().contains("李四"));

        click(row(R.id.rl, 0).findViewById(R.id.tv_edit));
        AddAreaActivity edit = next();
        type(R.id.et_name, "张三丰");
        click(R.id.btn_save);
        assertEquals("张三丰", db("addresses", "1").getString("fullName"));
        current = list;
        click(row(R.id.rl, 0).findViewById(R.id.tv_edit));
        next();
        click(R.id.btn_delete);
        click(popup().findViewById(R.id.tv_yes));
        assertEquals(null, db("addresses", "1"));
        assertTrue(edit.isFinishing());
    }
}
