/*
 * Shows one row per demand note, with its id, two amounts, a one-based index and two icons that
 * open the demand note and receipt documents. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder takes the note at the position and passes it to ViewHolder.bind. bind fills the
 * texts, hides the receipt icon when there is no receipt path, and wires both icons. Below API 28
 * a document opens in VisitFilesWebView, which receives it as the "link" extra. From API 28 on, it
 * goes out as an ACTION_VIEW intent after its double slashes are rewritten, and any failure shows
 * the error_open_file toast.
 */
package com.talnono.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnono.etp.R
import com.talnono.etp.model.ModelVisitDetailsWrapper
import com.talnono.etp.model.ModelVisitDetailsWrapper.DemandNoteDetails
import com.talnono.etp.utility.Util
import com.talnono.officer_report.VisitFilesWebView

class OrderDMFAdapter(
    private var demandNoteList: ArrayList<ModelVisitDetailsWrapper.DemandNoteDetails>?,
    private var context: Context
): RecyclerView.Adapter<OrderDMFAdapter.ViewHolder>(){

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val indexView: TextView= itemView.findViewById(R.id.tvIndex)
        private val demandNoteIdView: TextView= itemView.findViewById(R.id.tvDemandNoteId)
        private val grassAmountView: TextView= itemView.findViewById(R.id.tvGrassAmount)
        private val dmfAmountView: TextView= itemView.findViewById(R.id.tvDmfAmount)
        private var receiptIcon: ImageView= itemView.findViewById(R.id.ivReceipt)
        private var demandNoteIcon: ImageView= itemView.findViewById(R.id.ivDemandNote)

        fun bind(orderDetails: DemandNoteDetails, context: Context, demandNoteList: ArrayList<DemandNoteDetails>?, position: Int) {
            demandNoteIdView.text= orderDetails.demandnoteId
            grassAmountView.text=orderDetails.grassAmount
            dmfAmountView.text=orderDetails.dmfAmount
            // position is zero-based, so the first row shows "1) ".
            indexView.text= "${position + 1}) "
            // Only a null path hides the icon, and any non-null path keeps it visible.
            if (orderDetails.receiptPath==null){
                receiptIcon.visibility=View.GONE
            }else{
                receiptIcon.visibility=View.VISIBLE
            }

            // Listeners are set again on every bind and replace those of the row's previous note,
            // so a recycled row opens the note it now shows.
            demandNoteIcon.setOnClickListener {
                openDemandNote(orderDetails, context, it)
            }

            receiptIcon.setOnClickListener {
                openReceipt(orderDetails, context, it)
            }
        }

        private fun openReceipt(
            demandNoteDetails: DemandNoteDetails,
            context: Context,
            v: View?
        ) {
            // Below API 28 the raw path goes unchanged to VisitFilesWebView under the "link"
            // extra.
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.P){
                try {
                    val webViewIntent = Intent(context, VisitFilesWebView::class.java)
                    webViewIntent.putExtra("link", demandNoteDetails.receiptPath)
                    context.startActivity(webViewIntent)
                }catch (e: Exception){
                    e.printStackTrace()
                    Util.showLongToastText(context, context.getString(R.string.error_open_file))
                }

            }else{
                try {
                    // A null receipt path throws here and lands in the outer catch, which shows
                    // the error toast.
                    val link0= demandNoteDetails.receiptPath!!
                    Log.e("11 link0",link0)
                    var link1: String
                    try {
                        link1= demandNoteDetails.receiptPath!!.replace("//", "\\\\").replace(":\\\\", "://")
                    }catch (e1: Exception){
                        e1.printStackTrace()
                        // If the rewrite throws, the unmodified path is used instead.
                        link1= demandNoteDetails.receiptPath!!
                    }
                    Log.e("link1",link1)
                    // Whichever installed app handles the URI opens it, and if none does,
                    // startActivity throws and the catch below shows the toast.
                    val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link1))
                    context.startActivity(viewIntent)
                }catch (e: Exception){
                    e.printStackTrace()
                    Util.showLongToastText(context, context.getString(R.string.error_open_file))
                }
            }
        }

        private fun openDemandNote(
            demandNoteDetails: DemandNoteDetails,
            context: Context,
            v: View?
        ) {
            try {
                // A null demandNote_url does nothing at all: no intent is sent and no toast is
                // shown.
                if (demandNoteDetails.demandNote_url!=null){
                    if (Build.VERSION.SDK_INT<Build.VERSION_CODES.P){
                        val webViewIntent = Intent(context, VisitFilesWebView::class.java)
                        webViewIntent.putExtra("link", demandNoteDetails.demandNote_url)
                        context.startActivity(webViewIntent)
                    }else{
                        val link0= demandNoteDetails.demandNote_url!!
                        Log.e("link0",link0)
                        var link1: String
                        try {
                            link1= demandNoteDetails.demandNote_url!!.replace("//", "\\\\").replace(":\\\\", "://")
                        }catch (e1: Exception){
                            e1.printStackTrace()
                            link1= demandNoteDetails.demandNote_url!!
                        }
                        Log.e("link1",link1)
                        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link1))
                        context.startActivity(viewIntent)
                    }
                }

            }catch (e: Exception){
                e.printStackTrace()
                Util.showLongToastText(context, context.getString(R.string.error_open_file))
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_order_dmf_details, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list is forced non-null here because getItemCount returns 0 for a null list, so
        // RecyclerView does not ask for a position then.
        val order = demandNoteList!![position]
        holder.bind(order, context, demandNoteList, position)
    }

    override fun getItemCount(): Int {
        return demandNoteList?.size?: 0
    }
}
