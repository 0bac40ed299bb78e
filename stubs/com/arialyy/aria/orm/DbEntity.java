// Stand-in for Aria's DbEntity (the downloader's stored entity base; Aria is not served by a registry).
package com.arialyy.aria.orm;

public abstract class DbEntity {
}
