package com.bravano.vvportal.course.event;

/**
 * Posted by the course menu's return button.
 */
public class CourseDetailMenuReturnEvent {
}
