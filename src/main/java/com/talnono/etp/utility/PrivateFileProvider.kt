/*
 * A FileProvider subclass that adds no behavior of its own.
 */
package com.talnono.etp.utility

import androidx.core.content.FileProvider

class PrivateFileProvider : FileProvider()
