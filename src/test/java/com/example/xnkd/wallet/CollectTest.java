package com.example.xnkd.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.activity.ShopDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/**
 * Opens 我的收藏 through the fromMine step and waits for user 1's collected goods to show. It swipes
 * the first row left to reveal 删除, then checks the uncollect toast, that the row is gone and that
 * one collect is left on the server. Adding a collect on the server and posting "collectUpdate" on
 * EventBus makes the list reload with the new goods. Tapping a row starts ShopDetailActivity with
 * that goods id.
 */
public class CollectTest extends WalletTest {

    @Test
    public void collectionsListTheCollectedGoodsAndASwipeUncollects() {
        fromMine("我的收藏");
        assertTrue(until(() -> screen().contains("路亚竿套装") && screen().contains("鲫鱼专用饵料")));
        assertFalse(screen().contains("删除"));
        View row = ((ViewGroup) current.findViewById(R.id.rl_collect_list)).getChildAt(0);
        for (int i = 0; i < 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Four events 50 ms apart at y 20 move from 10 px inside the right edge to 160, 310
            // and 460 px in, a 450 px drag to the left.
            row.dispatchTouchEvent(MotionEvent.obtain(0, 50 * i, action, row.getWidth() - 10 - 150 * i, 20, 0));
        }
        tap("删除");
        assertTrue(until(() -> "取消成功".equals(toast())));
        assertFalse(screen().contains("路亚竿套装"));
        assertEquals(1, server.state.where("collects", "userId", "1").size());
        server.state.list("collects").add(new JSONObject().fluentPut("userId", "1").fluentPut("goodsId", "5"));
        EventBus.getDefault().post("collectUpdate");
        assertTrue(until(() -> screen().contains("大容量渔具包")));
        tap("鲫鱼专用饵料");
        Intent detail = shadowOf(current).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("id"));
    }
}
