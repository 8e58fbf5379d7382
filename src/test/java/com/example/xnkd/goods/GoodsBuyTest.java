package com.example.xnkd.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;

import org.junit.Test;

import java.util.Arrays;

public class GoodsBuyTest extends ShopSteps {

    private JSONObject cartLine(String user, String product) {
        for (Object o : server.state.where("carts", "userId", user)) {
            if (((JSONObject) o).getString("productId").equals(product)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    // S16: the first tap asks for the spec, the next adds the same product again; the cart
    // holds no more than the stock.
    @Test
    public void addToCartAddsOrRaisesTheUsersLine() {
        detail("2", "1", 0);
        click(R.id.tv_add_cart);
        confirmSpec();
        assertEquals("加入购物车成功", toast());
        assertEquals(1, cartLine("2", "101").getIntValue("num"));
        click(R.id.tv_add_cart);
        assertEquals(2, cartLine("2", "101").getIntValue("num"));
        db("goods", "1").getJSONArray("products").getJSONObject(0).put("stock", 2);
        click(R.id.tv_add_cart);
        assertEquals("商品库存不足，敬请期待", toast());
        assertEquals(2, cartLine("2", "101").getIntValue("num"));
    }

    // S18: joining a team fills it (and it leaves the list); starting one opens a new team;
    // nobody joins their own team twice.
    @Test
    public void aTeamOrderJoinsOrOpensATeam() {
        detail("1", "2", 4);
        click(R.id.tv_go_pay);
        confirmSpec();
        next();
        JSONObject own = submitByBalance();
        assertEquals(269.0, own.getDoubleValue("payment"), 0.001);
        JSONObject team = server.state.where("teams", "orderId", own.getString("id")).getJSONObject(0);
        assertEquals(1, team.getIntValue("need"));

        detail("1", "2", 4);
        click(((androidx.recyclerview.widget.RecyclerView) current.findViewById(R.id.rv_team))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_to_team));
        View pop = popup();
        assertTrue(text(pop, R.id.tv_desc), text(pop, R.id.tv_desc).startsWith("仅剩1个名额，"));
        click(pop.findViewById(R.id.tv_to_team));
        confirmSpec();
        next();
        submitByBalance();
        JSONObject joined = db("teams", "1");
        assertEquals(Arrays.asList("2", "1"), joined.getJSONArray("members"));
        assertEquals(0, joined.getIntValue("need"));

        detail("1", "2", 4);
        assertFalse(screen().contains("江边小李"));
        click(((androidx.recyclerview.widget.RecyclerView) current.findViewById(R.id.rv_team))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_to_team));
        click(popup().findViewById(R.id.tv_to_team));
        confirmSpec();
        next();
        click(R.id.ll_pay_balance);
        click(R.id.tv_order_ok);
        assertEquals("您已在该团中", toast());
    }

    // S19: a running spike sells at its price from its own stock; one not started refuses.
    @Test
    public void aSpikeSellsAtItsPriceInsideItsWindow() {
        detail("1", "s1", 1);
        click(R.id.tv_go_pay);
        assertEquals("9.90", text(popup(), R.id.tv_price));
        confirmSpec();
        next();
        assertEquals(View.GONE, current.findViewById(R.id.ll_yhj).getVisibility());
        JSONObject order = submitByBalance();
        assertEquals(2, order.getIntValue("ordertype"));
        assertEquals(9.9 + 6, order.getDoubleValue("payment"), 0.001);
        assertEquals(9, db("spikes", "s1").getIntValue("stock"));

        detail("1", "s2", 1);
        click(R.id.tv_go_pay);
        assertEquals("不在秒杀时间段内，无法购买", toast());
    }
}
