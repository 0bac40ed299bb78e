/*
 * Empty final class with no fields or methods.
 */
package com.solvilix.biz.account.user.single;

public final class SingleUserHolder {
}
