package com.bravano.vvportal.entity;

import java.io.Serializable;

/**
 * A book of the store. periodAuthorized 1 means bought or authorised; chargeType 0 is free, 1 needs
 * a login and 2 or more is paid.
 */
public class Book implements Serializable {
    public int id;
    public int companyId;
    public int type;
    public int periodAuthorized;
    public int chargeType;
    /**
     * Like the other int fields, this is 0 when the answer lacks it, because
     * BookInfoHelper.parseBook uses optInt.
     */
    public int trialPage;

    public String companyIdentifier;
    public String identifier;
    public String name;
    public String cover;
    public String intro;

    public int tct;

    public int getTct() {
        return tct;
    }
}
