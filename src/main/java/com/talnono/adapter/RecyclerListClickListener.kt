package com.talnono.adapter

/**
 * Row click callback shared by the list adapters.
 */
interface RecyclerListClickListener {
    /**
     * view is the clicked view and type is the row's model. Both are Any? and either may be null,
     * so receivers must cast.
     */
    fun onItemClick(position: Int, view: Any?, type: Any?)
}
