package com.bravano.vvportal.worker.uiworker;

public class DetailWorker {

    public static void parseForCourseContent(String response) {
    }
}
