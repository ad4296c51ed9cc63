package com.bravano.vvportal.entity;

public class AppInfo {
    public int companyId;
    /**
     * Initialised so that a read before it is set never sees null.
     */
    public String companyIdentifier = "";
}
