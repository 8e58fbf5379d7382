/*
 * An empty FileProvider subclass whose behaviour comes entirely from the androidx FileProvider.
 */
package com.example.xnkd.utils;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
