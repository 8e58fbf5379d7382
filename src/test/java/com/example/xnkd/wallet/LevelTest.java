package com.example.xnkd.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.example.xnkd.R;
import com.example.xnkd.activity.HomeBbsLevelRuleActivity;
import com.example.xnkd.activity.HomeLevelRuleActivity;
import com.example.xnkd.activity.MembershipRulesActivity;

import org.junit.Test;

import java.util.Arrays;

public class LevelTest extends WalletTest {

    private boolean imageShown(int id) {
        return ((ImageView) current.findViewById(id)).getDrawable() != null;
    }

    @Test
    public void membershipShowsTheLevelReachedBySpendingAndWhatIsLeft() {
        mineTab();
        click(R.id.fl_vip);
        assertEquals(MembershipRulesActivity.class, current.getClass());
        assertTrue(until(() -> screen().contains("黑铁会员")));
        assertTrue(screen().toString(), screen().contains("再消费350.00元升级青铜会员"));
        assertTrue(until(() -> imageShown(R.id.iv_rules)));
    }

    @Test
    public void aMemberWhoSpentNothingIsAnOrdinaryMember() {
        saveUser("2", "13800000002");
        server.state.list("balanceLogs").remove(server.state.find("balanceLogs", "5"));
        open(MembershipRulesActivity.class);
        assertTrue(until(() -> screen().contains("普通会员")));
        assertTrue(screen().toString(), screen().contains("再消费100.00元升级黑铁会员"));
    }

    @Test
    public void theLevelTabShowsTheForumLevelAndLinksToItsRules() {
        mineTab();
        click(R.id.fl_level);
        assertEquals(HomeLevelRuleActivity.class, current.getClass());
        assertTrue(until(() -> screen().contains("距LV1还差10经验值")));
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("钓鱼老张", "LV1", "90/100", "钓鱼新手")));
        click(R.id.tv_level_rule);
        assertEquals(HomeBbsLevelRuleActivity.class, current.getClass());
        assertTrue(until(() -> imageShown(R.id.iv_img)));
    }
}
