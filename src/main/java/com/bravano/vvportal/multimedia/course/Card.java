package com.bravano.vvportal.multimedia.course;

import java.io.Serializable;

public class Card implements Serializable {
    /**
     * BookInfoHelper.parseCard requires "cardId".
     */
    public int cardId;

    public String front;

    public String back;
}
