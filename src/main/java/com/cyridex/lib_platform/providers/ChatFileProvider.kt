/*
 * Subclasses FileProvider and passes the path configuration resource R.xml.chat_file_paths to its
 * constructor.
 */
package com.cyridex.lib_platform.providers

import androidx.core.content.FileProvider
import com.cyridex.lib_platform.R

class ChatFileProvider : FileProvider(R.xml.chat_file_paths)
