/*
 * Author identity with Chinese and English names.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

@Keep
public class AuthorInfo {
    public String id;
    public String nameCn;
    public String nameEn;
}
