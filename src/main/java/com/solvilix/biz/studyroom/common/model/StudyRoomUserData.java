package com.solvilix.biz.studyroom.common.model;

import com.solvilix.base.http.Model;

/**
 * The author of a study-room post. Its fields are read by no code in the app yet.
 */
public class StudyRoomUserData extends Model {
}
