package com.bravano.vvportal.multimedia.course;

import java.io.Serializable;

public class CourseExpand implements Serializable {
    /**
     * 0 when the course JSON has no "colorBg".
     */
    public int colorBg;
}
