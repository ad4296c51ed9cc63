package com.bravano.vvportal.course.event;

/**
 * Posted when a lesson is picked in the course menu opened from the course select screen.
 */
public class CourseSelectChangeEvent {
    public int unitIndex;

    public int lessonIndex;

    /**
     * Carries only the two positions of the pick, not the lesson itself.
     */
    public CourseSelectChangeEvent(int unitIndex, int lessonIndex) {
        this.unitIndex = unitIndex;

        this.lessonIndex = lessonIndex;
    }
}
