package com.solvilix.biz.studyroom.common.model;

import com.solvilix.base.http.Model;

/**
 * Where a study-room post comes from. Its fields are read by no code in the app yet.
 */
public class StudyRoomPostSource extends Model {
}
