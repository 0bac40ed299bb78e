package com.solvilix.api.examplan.model;

import com.solvilix.base.http.Model;

/**
 * The user's entrance info of the exam plans (preparation/camp/enter_user_info/); no caller reads
 * its fields yet.
 */
public class ExamPrepareEntrance extends Model {
}
