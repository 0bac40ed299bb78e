package com.solvilix.biz.studyroom.common.model;

import com.solvilix.base.http.Model;

/**
 * A tag put on a study-room post. Its fields are read by no code in the app yet.
 */
public class StudyRoomTag extends Model {
}
