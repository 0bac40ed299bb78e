package com.solvilix.biz.base.ktx

import java.io.File

/** True when the file is there and is a plain file. */
fun File.isFileExist(): Boolean = exists() && isFile

/** True when the file is there, is a plain file and holds data. */
fun File.isValidFile(): Boolean = isFileExist() && length() > 0
