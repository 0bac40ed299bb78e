/*
 * Models one exam-preparation plan as returned by fetchExamUserPlan, holding the plan's dates,
 * level and images. The nested types carry the user's progress, navigation routers, a text snippet
 * with a show flag, and tracking ids with a share URL. All fields are public and plain, with no
 * logic or validation.
 */
package com.solvilix.api.examplan.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class ExamPreparePlan extends Model {
  public static class Debris extends Model {
    public int show;
    public String content;
  }

  public static class Router extends Model {
    public int routerType;
    public String url;
  }

  public static class TrackObject extends Model {
    public String objectId;
    public String code;
    public String shareUrl;
  }

  public static class UserPlan {

    public String userId;
    public int targetScore;
    public String id;
    public int totalDays;
    public int finishedDays;
    public int status;
    /**
     * totalDays, finishedDays and remainDays are stored exactly as received, and nothing in this
     * class keeps them consistent with one another.
     */
    public int remainDays;
    public boolean isStart; //是否开始，true:开始了，可以提交此次考试的分数。false:还没开始
    public List<Router> routers;
    public Debris debris;
    public TrackObject trackObject;
  }

  public static class PlanResource extends Model {
    public String id;
    public String planId;
    public String resourceId;
    public int resourceType;
  }

  public String id;

  public String createdAt;
  public String title;
  public String endDate;
  public String examDate;
  public int leastCheckinDays;
  public UserPlan userplan;
  public int level;
  public List<String> imageUrls;
  public String imageName;
  /**
   * Holds the nested PlanResource, which the API's resource list also returns.
   */
  public List<PlanResource> resources;
}
