/*
 * Checks that the spec bean and the cart-line list that SkipUtils.toOrderActivity puts in its
 * Intent under "bean" and "listBean" come back with their id, price, stock, count and flag values.
 * The test starts the order screen from a plain Robolectric activity and takes the Intent it
 * recorded. It sends that Intent through travel, which writes it into a Parcel and reads it back,
 * so the assertions check the beans' own Parcelable writing and reading.
 */
package com.example.xnkd.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.example.xnkd.utils.SkipUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The beans that SkipUtils puts in an Intent reach OrderActivity with their values. */
@RunWith(RobolectricTestRunner.class)
public class BeanTravelTest {

    /**
     * Rewinding to position 0 is needed before reading, or createFromParcel would start past the
     * written data; the class loader lets the bean classes be found when the extras are unpacked.
     */
    private static Intent travel(Intent sent) {
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent got = Intent.CREATOR.createFromParcel(parcel);
        got.setExtrasClassLoader(BeanTravelTest.class.getClassLoader());
        return got;
    }

    @Test
    public void cartLinesAndTheChosenSpecKeepTheirValuesThroughAnIntent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoodDetailRoot.ProductListBean spec = new GoodDetailRoot.ProductListBean();
        spec.setId("p1");
        spec.setPrice(12.5);
        spec.setStock(3);
        spec.setTeamBuy(true);
        CartListRoot.CartListBean line = new CartListRoot.CartListBean();
        line.setCartId("c9");
        line.setNum(2);
        line.setPrice(30.25);
        line.setXz(true);
        ArrayList<CartListRoot.CartListBean> lines = new ArrayList<>();
        lines.add(line);
        SkipUtils.toOrderActivity(activity, spec, lines);

        Intent got = travel(shadowOf(activity).getNextStartedActivity());
        GoodDetailRoot.ProductListBean spec2 = got.getParcelableExtra("bean");
        ArrayList<CartListRoot.CartListBean> lines2 = got.getParcelableArrayListExtra("listBean");
        assertEquals("p1", spec2.getId());
        // A tolerance of zero means the doubles must come back exactly as set.
        assertEquals(12.5, spec2.getPrice(), 0);
        assertEquals(3, spec2.getStock());
        assertTrue(spec2.isTeamBuy());
        assertEquals("c9", lines2.get(0).getCartId());
        assertEquals(2, lines2.get(0).getNum());
        assertEquals(30.25, lines2.get(0).getPrice(), 0);
        assertTrue(lines2.get(0).isXz());
    }
}
