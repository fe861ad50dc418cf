/*
 * Callback interface with a single onBottomReached method that takes a Boolean.
 */
package com.talnono.etp.utility

interface RecyclerViewBottomReachListener {
    fun onBottomReached(position: Boolean)
}
