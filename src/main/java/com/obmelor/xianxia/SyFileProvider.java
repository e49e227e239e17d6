/*
 * Extends the androidx FileProvider with no added members, inheriting all behavior.
 */
package com.obmelor.xianxia;

import androidx.core.content.FileProvider;

public class SyFileProvider extends FileProvider {
}
