package com.bravano.vvportal.multimedia.course;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A node of the course menu. nodeType 0 is a raw folder (a unit whose children are pages), 1 a page
 * and 2 a lesson node (lesson set). A unit that is not a raw folder is itself one page.
 */
public class CourseMenu implements Serializable {
    public String menuNodeName;

    public String nodeCover;

    public int nodeType;

    /**
     * BookInfoHelper does not read this from JSON, so it stays 0 until assigned.
     */
    public int freeType;

    public Lesson lesson;

    /**
     * Never null after parsing; below the parse depth it is an empty list.
     */
    public ArrayList<CourseMenu> children;

    public boolean isRawFolder() {
        return nodeType == 0;
    }
}
