package com.example.xnkd.wallet;

import com.example.xnkd.AppTest;

import org.junit.Before;

/** The wallet screens as user 1 reaches them from the mine tab or the home menu, tapping what shows. */
public abstract class WalletTest extends AppTest {

    @Before
    public void login() {
        saveUser("1", "13800000001");
    }

    /** Clicks the view with this id and opens the screen it starts, if any. */
    @Override
    protected void click(int id) {
        super.click(id);
        next();
    }
}
