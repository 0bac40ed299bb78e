package com.solvilix.api.examplan.model;

import com.solvilix.base.http.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's tasks of one day in an exam plan: the course tasks and the elevator (stage training)
 * target. Keys the server leaves out keep the empty defaults.
 */
public class TodayTask extends Model {

  public static class Elevator extends Model {
    public int num;
    public int status; //2: 全部完成
  }

  public static class CourseTask extends Model {
    public String id;
    public String objectId;
    public String title;
    public List<String> iconUrls = new ArrayList<>();
  }

  public static class UserCourseTask extends Model {
    public int status; //1: 已完成
    public CourseTask coursetask;
  }

  public List<UserCourseTask> courseTasks = new ArrayList<>();
  public Elevator elevator = new Elevator();
}
