/*
 * Main screen with a bottom bar of five tabs, each backed by a fragment created on first use in
 * one shared container. showFragment hides every fragment made so far, then shows the chosen one
 * or creates and adds it, all in one transaction. temp_position_index records the active tab, and
 * setBottomSelected checks the matching radio button in bottomRadios, whose order matches the
 * VIEW_*_INDEX constants. The intent extra "flag" picks the starting tab, and onNewIntent can
 * later switch to the shop tab. The activity also forwards customer-service chat arrivals onto
 * EventBus, ties video playback to its lifecycle and needs two back presses within two seconds to
 * exit.
 */
package com.example.xnkd.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.fragment.CartFragment;
import com.example.xnkd.fragment.HomeFragment;
import com.example.xnkd.fragment.MineFragment;
import com.example.xnkd.fragment.MsgFragment;
import com.example.xnkd.fragment.ShopFragment;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.widget.TabRadioButton;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends BaseActivity {
    private HomeFragment homeFragemnt; // 首页Fragment
    private Fragment cartFragment;
    private Fragment msgFragment; // 消息
    private Fragment mineFragment; // 我的
    private Fragment shopFragment;
    private FragmentTransaction mTransaction;
    private FragmentManager fragmentManager;
    private TabRadioButton[] bottomRadios;
    private TabRadioButton navHome, navCart, navMsg, navMine, navShop;
    private RadioGroup mNavGroup;
    private TextView tvMiddleNum,tvExamineNum;
    /**
     * Indexes bottomRadios, so it must be between 0 and 4 whenever setBottomSelected runs.
     */
    private int temp_position_index = -1;
    private int flag;

    /**
     * Each value is a position in bottomRadios: home 0, shop 1, cart 2, msg 3, mine 4.
     */
    public static final int VIEW_HOME_INDEX = 0;
    public static final int VIEW_CART_INDEX = 2;
    public static final int VIEW_MINE_INDEX = 4;
    public static final int VIEW_MSG_INDEX = 3;
    public static final int VIEW_SHOP_INDEX = 1;

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        StatusBarUtil.StatusBarLightMode(this);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        init();

        // 添加环信消息监听器
        ChatClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    private void init() {
        setSwipeBackEnable(false);
        mNavGroup = (RadioGroup) findViewById(R.id.id_navcontent);
        navHome = (TabRadioButton) findViewById(R.id.nav_home);
        navShop = (TabRadioButton) findViewById(R.id.nav_shop);
        navCart = (TabRadioButton) findViewById(R.id.nav_cart);
        navMsg = (TabRadioButton) findViewById(R.id.nav_msg);
        navMine = (TabRadioButton) findViewById(R.id.nav_mine);

        tvMiddleNum = (TextView) findViewById(R.id.tv_middle_num);
        tvExamineNum = (TextView) findViewById(R.id.tv_examine_num);

        flag = getIntent().getIntExtra("flag", 0);
        // This order must match the VIEW_*_INDEX constants, because setBottomSelected indexes the
        // array with them.
        bottomRadios = new TabRadioButton[]{navHome, navShop, navCart, navMsg, navMine};
        fragmentManager = getSupportFragmentManager();
        // flag 0 opens home and flag 1 opens shop. Any other value shows no fragment and checks no
        // tab.
        if (flag == 0) {
            showFragment(0);
            temp_position_index = 0;
            setBottomSelected();
        } else if (flag == 1) {
            showFragment(1);
            temp_position_index = 1;
            setBottomSelected();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Maps each tab id to its index constant and shows that fragment. It does not call
     * setBottomSelected.
     */
    public void switchView(View v) {
        switch (v.getId()) {
            case R.id.nav_home:
                temp_position_index = VIEW_HOME_INDEX;
                showFragment(VIEW_HOME_INDEX);
                break;
            case R.id.nav_shop:
                temp_position_index = VIEW_SHOP_INDEX;
                showFragment(VIEW_SHOP_INDEX);
                break;
            case R.id.nav_cart:
                temp_position_index = VIEW_CART_INDEX;
                showFragment(VIEW_CART_INDEX);
                break;
            case R.id.nav_msg:
                temp_position_index = VIEW_MSG_INDEX;
                showFragment(VIEW_MSG_INDEX);
                break;
            case R.id.nav_mine:
                temp_position_index = VIEW_MINE_INDEX;
                showFragment(VIEW_MINE_INDEX);
                break;
        }
    }

    private void showFragment(int index) {
        // Uses a fresh transaction for each switch. Every existing fragment is hidden first, then
        // the chosen one is shown or added, so only the chosen one remains visible after commit.
        mTransaction = fragmentManager.beginTransaction();
        hideFragments(mTransaction);
        switch (index) {
            case VIEW_HOME_INDEX:
                // The isAdded check means a fragment object that exists but is not attached gets
                // replaced by a new instance.
                if (homeFragemnt != null && homeFragemnt.isAdded()) {
                    mTransaction.show(homeFragemnt);
                } else {
                    homeFragemnt = HomeFragment.newInstance();
                    mTransaction.add(R.id.id_fragment_content, homeFragemnt);
                }
                break;
            case VIEW_SHOP_INDEX:
                if (shopFragment != null && shopFragment.isAdded()) {
                    mTransaction.show(shopFragment);

                } else {
                    shopFragment = ShopFragment.newInstance();
                    mTransaction.add(R.id.id_fragment_content, shopFragment);
                }
                break;
            case VIEW_CART_INDEX:
                if (cartFragment != null && cartFragment.isAdded()) {
                    mTransaction.show(cartFragment);
                } else {
                    cartFragment = CartFragment.newInstance();
                    mTransaction.add(R.id.id_fragment_content, cartFragment);
                }
                break;
            case VIEW_MSG_INDEX:
                if (msgFragment != null && msgFragment.isAdded()) {
                    mTransaction.show(msgFragment);
                } else {
                    msgFragment = MsgFragment.newInstance();
                    mTransaction.add(R.id.id_fragment_content, msgFragment);
                }
                break;
            case VIEW_MINE_INDEX:
                if (mineFragment != null && mineFragment.isAdded()) {
                    mTransaction.show(mineFragment);
                } else {
                    mineFragment = MineFragment.newInstance();
                    mTransaction.add(R.id.id_fragment_content, mineFragment);
                }
                break;
        }
        mTransaction.commit();
    }

    /**
     * Hides only fragments that have been created. Tabs never opened are still null and are
     * skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {

        if (homeFragemnt != null) {
            transaction.hide(homeFragemnt);
        }
        if (shopFragment != null) {
            transaction.hide(shopFragment);
        }
        if (cartFragment != null) {
            transaction.hide(cartFragment);
        }
        if (msgFragment != null) {
            transaction.hide(msgFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * Throws if temp_position_index is still -1.
     */
    public void setBottomSelected() {
        bottomRadios[temp_position_index].setChecked(true);
    }

    /**
     * Shows the given tab and checks its radio button. It sets flag to 1 whatever the index is.
     */
    public void setShopTab(int index) {
        flag = 1;
        showFragment(index);
        temp_position_index = index;
        setBottomSelected();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only flag 1 is handled here. Any other intent leaves the current tab unchanged.
        if (intent.getIntExtra("flag", 0) == 1) {
            flag = 1;
            showFragment(1);
            temp_position_index = 1;
            setBottomSelected();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves full-screen video if it is active. Otherwise it goes through the
        // two-press exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (GSYVideoManager.backFromWindowFull(this)) {
                return true;
            }
            exitBy2Click();
        }
        return false;
    }

    /**
     * Static, so it is shared across instances. It stays true for two seconds after the first back
     * press.
     */
    private static Boolean isExit = false;

    /**
     * Receives plain String events, such as the "kefu_msg" posted by onMessage below.
     */
    @Subscribe
    public void event(String event) {
        Objects.requireNonNull(event);
    }

    /**
     * Each batch of chat messages only triggers a notification, and the messages themselves are
     * not passed on. onMessage posts a bare String while onCmdMessage wraps it in EventMsg, so the
     * two reach different subscriber methods.
     */
    ChatManager.MessageListener messageListener = new ChatManager.MessageListener() {
        @Override
        public void onMessage(List<Message> messages) {
            EventBus.getDefault().post("kefu_msg");
        }

        @Override
        public void onCmdMessage(List<Message> messages) {
            EventBus.getDefault().post(new EventMsg("kefu_msg"));
        }

        @Override
        public void onMessageSent() {

        }

        @Override
        public void onMessageStatusUpdate() {

        }
    };

    /**
     * The first press shows the toast and sets isExit, and a Timer clears it after 2000 ms.
     * Presses at 0 s and 1.5 s finish the activity, while presses at 0 s and 2.5 s just show the
     * toast twice.
     */
    private void exitBy2Click() {

        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次，退出App", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    // Cancels the timer so its thread ends after this single run.
                    tExit.cancel();
                }
            }, 2000); // 2秒后重置退出标记

        } else {
            finish();

        }

    }


    @Override
    public void onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes video playback together with the activity.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    private Dialog dialog = null;

    /**
     * Undoes each registration made in onCreate, EventBus and the chat listener, and releases all
     * video players before teardown.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
        ChatClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();

    }
}
