/*
 * Room entity holding five promotion values per appId and baseUrl pair. valid() requires all five
 * to be non-empty, and constructPromoData() joins them in a fixed order with "//".
 */
package com.bravano.vvportal.promo.datasource;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.bravano.vvportal.constants.Const;

import java.io.Serializable;

@Entity(
        primaryKeys = {"appId", "baseUrl"},
        tableName = "promo_data"
)
public class PromoData implements Serializable {

    public int appId;

    @NonNull
    public String baseUrl;

    public String cID;
    public String cUID;
    public String dID;

    public String startTime;
    public String endTime;

    @Ignore
    public PromoData() {
        // Sets only the key, to the fixed app id and Const.BASE_URL. The five values stay null, so
        // valid() is false until each one is set.
        this.appId = 1513911906;
        this.baseUrl = Const.BASE_URL;
    }

    public PromoData(int appId, @NonNull String baseUrl, String cID, String cUID, String dID, String startTime, String endTime) {
        this.appId = appId;
        this.baseUrl = baseUrl;
        this.cID = cID;
        this.cUID = cUID;
        this.dID = dID;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    // 校验五参数
    public boolean valid() {
        // TextUtils.isEmpty counts both null and "" as empty, so a single missing value fails the
        // whole check.
        return (!TextUtils.isEmpty(cID) &&
                !TextUtils.isEmpty(cUID) &&
                !TextUtils.isEmpty(dID) &&
                !TextUtils.isEmpty(startTime) &&
                !TextUtils.isEmpty(endTime));
    }

    // 构造后台要的参数
    public String constructPromoData() {
        // For example, "a", "b", "c", "s", "e" gives "a//b//c//s//e"; the field order here sets
        // the segment order.
        return cID + "//" + cUID + "//" + dID + "//" + startTime + "//" + endTime;
    }
}
