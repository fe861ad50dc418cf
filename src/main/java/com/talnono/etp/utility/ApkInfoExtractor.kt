/*
 * Asks the PackageManager which activities answer the launcher intent and keeps the packages that
 * own them. It can also look up one package's label or icon by name. Every call queries the
 * context's PackageManager afresh, and nothing is cached between calls.
 */
package com.talnono.etp.utility

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

/**
 * Package names of the installed, non-system apps that have a launcher entry, and the label and
 * icon of a package.
 */
class ApkInfoExtractor(private val context: Context) {

    fun getUserLauncherPackages(): List<String> {
        val packages = ArrayList<String>()
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        for (resolveInfo in context.packageManager.queryIntentActivities(intent, 0)) {
            val applicationInfo = resolveInfo.activityInfo.applicationInfo
            // An app with several launcher activities comes back once per activity, so the
            // contains check keeps each package once, in first-seen order. A preinstalled app that
            // was updated still carries FLAG_SYSTEM and is left out.
            if (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0 && !packages.contains(applicationInfo.packageName)) {
                packages.add(applicationInfo.packageName)
            }
        }
        return packages
    }

    /**
     * A package that is not installed gives an empty label here and a null icon below, after the
     * stack trace is printed.
     */
    fun getAppLabel(packageName: String): String {
        return try {
            val packageManager = context.packageManager
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    fun getAppIcon(packageName: String): Drawable? {
        return try {
            context.packageManager.getApplicationIcon(packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }
}
