/*
 * Room entity holding a distributor id and a promotion id, one row per appId and baseUrl pair.
 * valid() checks that both ids are present before constructPromoData() joins them into one
 * "//"-separated string.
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
        tableName = "distributor_data"
)
public class DistributorData implements Serializable {

    public int appId;

    @NonNull
    public String baseUrl;

    public String distributorId;
    public String promotionId;

    // Room uses the full constructor, not this one. This one sets only the key, to a fixed app id
    // and Const.BASE_URL, so valid() stays false until both ids are assigned.
    @Ignore
    public DistributorData() {
        this.appId = 1513911906;
        this.baseUrl = Const.BASE_URL;
    }

    public DistributorData(int appId, @NonNull String baseUrl, String distributorId, String promotionId) {
        this.appId = appId;
        this.baseUrl = baseUrl;
        this.distributorId = distributorId;
        this.promotionId = promotionId;
    }

    // 校验两参数
    public boolean valid() {
        return (!TextUtils.isEmpty(distributorId) &&
                !TextUtils.isEmpty(promotionId));
    }

    // 构造后台要的参数
    public String constructPromoData() {
        // For distributorId "d1" and promotionId "p2" this yields "d1//p2".
        return distributorId + "//" + promotionId;
    }
}
