/*
 * Shows one row per package name, in list order, with the app label, the package name and the
 * icon. The label and icon are looked up again on every bind, with no caching in the adapter.
 */
package com.talnono.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.talnono.etp.R
import com.talnono.etp.utility.ApkInfoExtractor

/**
 * Each string in packageNames is a package name. The label and icon are resolved from it through
 * ApkInfoExtractor.
 */
class AppsAdapter(private var context: Context, private var packageNames: List<String>) :
    RecyclerView.Adapter<AppsAdapter.ViewHolder>() {


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cardView: CardView
        var appNameText: TextView
        var packageText: TextView
        var iconView: ImageView

        init {
            cardView = view.findViewById(R.id.cardview)
            appNameText = view.findViewById(R.id.txt_app_name)
            packageText = view.findViewById(R.id.txt_app_valumn)
            iconView = view.findViewById(R.id.ivIcon)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates with the adapter's own context rather than the parent's.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.app_row, parent, false))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // A new ApkInfoExtractor is created on each bind, so rows scrolled back into view repeat
        // the lookups.
        val apkInfo = ApkInfoExtractor(context)

        val packageName = packageNames[position]

        val appName = apkInfo.getAppLabel(packageName)
        val icon = apkInfo.getAppIcon(packageName)
        viewHolder.appNameText.text = appName
        // The second text shows the package name as given.
        viewHolder.packageText.text = packageName
        viewHolder.iconView.setImageDrawable(icon)
    }

    /**
     * One row per package name, duplicates included.
     */
    override fun getItemCount(): Int {
        return packageNames.size
    }
}
