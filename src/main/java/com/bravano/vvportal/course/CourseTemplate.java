package com.bravano.vvportal.course;

import java.io.Serializable;

/**
 * A page template of the course detail: templateType 1 is a menu page, anything else an intro page;
 * exam 1 marks an exam menu.
 */
public class CourseTemplate implements Serializable {
    public int templateId;

    public int templateType;

    public int exam;

    public String templateName;

    public String templateContent;

    public boolean isExam() {
        // Only the value 1 counts; any other value, 0 included, is not an exam.
        return exam == 1;
    }
}
