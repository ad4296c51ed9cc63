package com.bravano.vvportal.course.event;

/**
 * Posted when the favourites option is chosen.
 */
public class CourseOptClickFavEvent {
}
