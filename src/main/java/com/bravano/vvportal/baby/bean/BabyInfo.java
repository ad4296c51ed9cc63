package com.bravano.vvportal.baby.bean;

/**
 * Plain data holder. The birthday is kept as text and is not parsed here.
 */
public class BabyInfo {
    public String name;
    public int gender;
    public String birthday;
}
