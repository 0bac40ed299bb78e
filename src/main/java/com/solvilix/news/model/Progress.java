/*
 * Data model of progress data: three nested string tables plus minimum and maximum date strings.
 */
package com.solvilix.news.model;

import com.solvilix.base.http.Model;

import java.util.ArrayList;

public class Progress extends Model {
	
	public ArrayList<ArrayList<String>> num_revieweds;

	public ArrayList<ArrayList<String>> num_today;

	public ArrayList<ArrayList<String>> progress;

	public String max_date;

	public String min_date;
}
