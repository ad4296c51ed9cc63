package com.bravano.vvportal.baby.bean;

// 宝宝成长日志
public class GrowthRecord {
    /**
     * Plain data holder. recordDate is kept as text and is not parsed here.
     */
    public int id;
    public String recordDate;
    public String content;
}
