package com.solvilix.api.examplan.model;

import com.solvilix.base.http.Model;

/**
 * One exam plan the user joined (preparation/camp/plans/user/); no caller reads its fields yet.
 */
public class ExamUserPlan extends Model {
}
