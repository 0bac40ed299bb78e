package com.solvilix.biz.common.api.base;

/**
 * Base of the classes that wrap one server API for the app.
 */
public abstract class BaseApiService {
}
