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
 * list and its text.
 */
class SearchableDialogFragment(
    private val host: Context,
    private val items: List<String>,
    private val title: String,
    private val onItemSelected: (Int, String) -> Unit
) : DialogFragment() {

    private val shown = ArrayList<Int>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogSearchableBinding.inflate(LayoutInflater.from(host), container, false)
        binding.textView.text = title
        binding.button.setOnClickListener { dismiss() }
        val adapter = ItemAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(host)
        binding.recyclerView.adapter = adapter
        filter("")
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                filter(newText ?: "")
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
            val index = shown[position]
            holder.row.textView.text = items[index]
            holder.row.root.setOnClickListener {
                onItemSelected(index, items[index])
                dismiss()
            }
        }

        override fun getItemCount(): Int {
            return shown.size
        }
    }
}
