package com.bravano.vvportal.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravano.vvportal.constants.Const;
import com.bravano.vvportal.promo.datasource.DistributorData;
import com.bravano.vvportal.promo.datasource.PromoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromoDataTest {

    @Test
    public void distributorDataNeedsBothIds() {
        DistributorData data = new DistributorData();
        assertEquals(Const.BASE_URL, data.baseUrl);
        assertFalse(data.valid());
        data.distributorId = "12";
        assertFalse(data.valid());
        data.promotionId = "34";
        assertTrue(data.valid());
        // Fields are joined with "//" in distributor, promotion order.
        assertEquals("12//34", data.constructPromoData());
        // An empty id counts as missing, the same as unset.
        data.distributorId = "";
        assertFalse(data.valid());
    }

    @Test
    public void promoDataNeedsAllFiveFields() {
        PromoData data = new PromoData();
        assertEquals(Const.BASE_URL, data.baseUrl);
        assertFalse(data.valid());
        // The defaults for appId and baseUrl are reused, so only the five fields vary.
        data = new PromoData(data.appId, data.baseUrl, "a", "b", "c", "1", "2");
        assertTrue(data.valid());
        assertEquals("a//b//c//1//2", data.constructPromoData());
        // Each of the five fields is blanked in turn; a single empty field makes the data invalid.
        for (int i = 0; i < 5; i++) {
            String[] f = {"a", "b", "c", "1", "2"};
            f[i] = "";
            assertFalse(new PromoData(data.appId, data.baseUrl, f[0], f[1], f[2], f[3], f[4]).valid());
        }
    }
}
