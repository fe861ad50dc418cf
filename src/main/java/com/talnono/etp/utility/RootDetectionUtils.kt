/*
 * Decides whether the device looks rooted by combining four checks: known su file paths, installed
 * root-manager packages, the verified boot state property, and whether "which su" prints anything.
 * isDeviceRooted is the only public entry point.
 */
package com.talnono.etp.utility

import android.content.Context
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

object RootDetectionUtils {

    private fun hasSuBinary(): Boolean {
        val suPaths = arrayOf(
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/xbin/su",
            "/data/local/su",
            "/system/su",
            "/system/bin/.ext/.su"
        )
        for (path in suPaths) {
            if (File(path).exists()) return true
        }
        return false
    }

    private fun hasRootPackages(context: Context): Boolean {
        val rootApps = listOf(
            "com.noshufou.android.su",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.topjohnwu.magisk",
            "com.kingroot.kinguser"
        )

        return rootApps.any {
            try {
                // getPackageInfo throws when the package is not installed, so the catch turns that
                // into false.
                context.packageManager.getPackageInfo(it, 0)
                true
            } catch (ignored: Exception) {
                false
            }
        }
    }

    private fun isUnlockedBootState(): Boolean {
        return try {
            val process = Runtime.getRuntime().exec("getprop ro.boot.verifiedbootstate")
            val line = try {
                BufferedReader(InputStreamReader(process.inputStream)).use { it.readLine() }
            } finally {
                process.destroy()
            } ?: return false
            // The Android verified boot states "orange" (unlocked bootloader) and "yellow" (custom
            // key) count as rooted. No output, or any error running getprop, counts as not rooted.
            line.contains("orange") || line.contains("yellow")
        } catch (e: Exception) {
            false
        }
    }

    private fun hasWhichSu(): Boolean {
        val bins = arrayOf("/system/xbin/which", "su")
        return try {
            // The array runs "/system/xbin/which" with the argument "su". Any output line means su
            // was found. A missing binary throws, which gives false.
            val process = Runtime.getRuntime().exec(bins)
            val result = try {
                process.inputStream.bufferedReader(Charsets.UTF_8).use { it.readLine() }
            } finally {
                process.destroy()
            }
            result != null
        } catch (e: Exception) {
            false
        }
    }

    fun isDeviceRooted(context: Context): Boolean {
        // The checks run in this order and stop at the first one that returns true, so the file
        // checks run before any process is started.
        return hasSuBinary() || hasRootPackages(context) || isUnlockedBootState() || hasWhichSu()
    }
}
