package com.bravano.vvportal.database.model;

// 一条用户积分行为（RequestWorker.uabp 上报）
public class PointRecord {
    public int action;
    public long value;

    /**
     * Sent as {"action":..,"value":..}, in list order, by RequestParamWorker.getUABPParam.
     */
    public PointRecord(int action, long value) {
        this.action = action;
        this.value = value;
    }
}
