package com.bravano.vvportal.entity;

public class Member {
    public int id;
    /**
     * When true, UIHelper.getFreeType treats a book with chargeType 1 as needing a login.
     */
    public boolean guest;

    public Member(int id, boolean guest) {
        this.id = id;
        this.guest = guest;
    }
}
