package com.solvilix.api.elevator.model;

import com.solvilix.base.http.Model;

/**
 * The number of stages of an elevator training the user has finished.
 */
public class ElevatorStage extends Model {
    public int stages;
}
