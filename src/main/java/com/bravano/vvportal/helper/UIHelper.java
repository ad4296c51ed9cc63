package com.bravano.vvportal.helper;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.entity.Book;

public class UIHelper {
    /**
     * 0 free, 1 needs login, 2 or more needs buying. An authorised (bought) book is free; a book
     * for logged-in members is free once a real member is signed in.
     */
    public static int getFreeType(int chargeType, int periodAuthorized) {
        // Authorisation comes before charge type, so a bought paid book gives 0.
        if (periodAuthorized == 1 || chargeType == 0) {
            return 0;
        }
        if (chargeType == 1) {
            // Reads the current member on each call, so the answer follows login and logout. For
            // example, chargeType 1 gives 1 for a guest and 0 for a signed-in member.
            return VVPApplication.instance.member.guest ? 1 : 0;
        }
        // Values of 2 and above are returned unchanged, so 3 gives 3.
        return chargeType;
    }

    /**
     * The book's intro for a share message, never null.
     */
    public static String getBookShareInfo(Book book) {
        return book == null || book.intro == null ? "" : book.intro;
    }
}
