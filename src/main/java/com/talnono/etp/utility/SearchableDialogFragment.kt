/*
 * onCreateView builds the title, a close button, the list and the search box. Each query change
 * refilters, and the adapter maps list positions through shown back to indices in items.
 */
package com.talnono.etp.utility

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talnono.etp.databinding.DialogSearchableBinding
import com.talnono.etp.databinding.ItemSearchBinding

/**
 * Pick-list dialog with a search box. The listener gets the picked item's position in the given
 * list and its text. The system recreates a showing dialog without arguments after a rotation or a
 * restart; having lost its list and listener, that copy closes.
 */
class SearchableDialogFragment(
    private val host: Context? = null,
    private val items: List<String> = emptyList(),
    private val title: String = "",
    private val onItemSelected: (Int, String) -> Unit = { _, _ -> }
) : DialogFragment() {

    // Indices into items for the rows on screen, in their original order. With items Pune, Mumbai
    // and Nagpur, the query "pu" gives [0, 2].
    private val shown = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null host means the system rebuilt the dialog without its constructor arguments.
        if (host == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the host context rather than the given inflater.
        val binding = DialogSearchableBinding.inflate(LayoutInflater.from(host), container, false)
        binding.textView.text = title
        binding.button.setOnClickListener { dismiss() }
        val adapter = ItemAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(host)
        binding.recyclerView.adapter = adapter
        // Every string contains "", so the full list shows first.
        filter("")
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves a submit to SearchView's default handling.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                filter(newText ?: "")
                // The whole visible list may change, so the adapter is fully refreshed.
                adapter.notifyDataSetChanged()
                return true
            }
        })
        return binding.root
    }

    private fun filter(text: String) {
        shown.clear()
        for (i in items.indices) {
            if (items[i].contains(text, ignoreCase = true)) {
                shown.add(i)
            }
        }
    }

    private inner class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ItemHolder>() {

        inner class ItemHolder(val row: ItemSearchBinding) : RecyclerView.ViewHolder(row.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            return ItemHolder(ItemSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            // Position 1 in the Pune/Nagpur example maps to index 2, so the listener gets (2,
            // "Nagpur").
            val index = shown[position]
            holder.row.textView.text = items[index]
            holder.row.root.setOnClickListener {
                onItemSelected(index, items[index])
                // The dialog closes after the listener has run.
                dismiss()
            }
        }

        override fun getItemCount(): Int {
            return shown.size
        }
    }
}
