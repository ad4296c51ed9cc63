package com.bravano.vvportal.course.event;

/**
 * Posted when the course options dialog is cancelled.
 */
public class CourseOptClickCancelEvent {
}
