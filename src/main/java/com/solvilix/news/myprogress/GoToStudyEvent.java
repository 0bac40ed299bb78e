package com.solvilix.news.myprogress;

/**
 * Posted when the user leaves the empty progress page to go and study.
 */
public class GoToStudyEvent {
}
