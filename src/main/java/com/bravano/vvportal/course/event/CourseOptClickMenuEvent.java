package com.bravano.vvportal.course.event;

/**
 * Posted when the menu option is chosen.
 */
public class CourseOptClickMenuEvent {
}
