/*
 * Shows stored complaints newest first in a list, and tapping a row opens ChatActivity for that
 * complaint's token. The activity adds the list fragment only on a fresh start. The fragment
 * shares one complaints list with the adapter: loading appends rows from DataBase and then
 * notifies the adapter. Each onResume clears that list and reloads it, so the rows stay current.
 * RecyclerTouchListener passes touches through a GestureDetector and turns single taps and long
 * presses into ClickListener calls carrying the row's adapter position.
 */
package com.sybelor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnono.etp.R
import com.talnono.etp.complaints.ComplaintsActivity
import com.talnono.etp.database.DataBase
import com.talnono.etp.utility.Util

class MainActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs before setContentView, so the layout is inflated after whatever locale setup it
    // performs.
    Util.applySavedLocale(this)
    setContentView(R.layout.activity_main)

    // After recreation the fragment manager restores the existing fragment, so adding here too
    // would stack a second list in the container.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction()
        .add(R.id.container, PlaceholderFragment())
        .commit()
    }
  }



  class PlaceholderFragment : Fragment() {


    private var recyclerView : RecyclerView? = null
    private var adapter: RecyclerViewAdapter? = null
    private var emptyView: TextView? = null
    private var database: DataBase? = null

    private var context: Context? = null
    private var activity: Activity? = context as Activity?
    private val complaints = ArrayList<Complaint>()


    /**
     * Runs after onCreateView, so requireView returns the inflated fragment_main layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
      super.onActivityCreated(savedInstanceState)
      recyclerView = requireView().findViewById(R.id.recycler_view) as RecyclerView?
      emptyView = requireView().findViewById(R.id.emptyView) as TextView?
      recyclerView!!.setHasFixedSize(true)
      val llm = LinearLayoutManager(getActivity())
      llm.setOrientation(RecyclerView.VERTICAL)
      recyclerView!!.setLayoutManager(llm)

      recyclerView = requireView().findViewById(R.id.recycler_view) as RecyclerView?
     adapter = RecyclerViewAdapter(complaints)
      val mLayoutManager = LinearLayoutManager(requireView().context)
      recyclerView!!.setLayoutManager(mLayoutManager)
      recyclerView!!.setAdapter(adapter)
      recyclerView!!.addOnItemTouchListener(RecyclerTouchListener(getContext(), recyclerView, object : ClickListener {
        override fun onClick(view: View?, position: Int) {
          // The list index matches the adapter position because the adapter binds complaints in
          // list order.
          val loc = complaints[position]
          val intent = Intent(getContext(), ChatActivity::class.java)
          val bundle = Bundle()
          // The complaint's token travels to ChatActivity under the "TokenNo" key.
          bundle.putString("TokenNo", loc.token)
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          // With CLEAR_TOP, if a ChatActivity is already in the task, the activities above it are
          // finished and it comes forward.
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
          intent.putExtras(bundle)
          startActivity(intent)
        }

        override fun onLongClick(view: View?, position: Int) {

        }
      }))

      // onResume follows and calls reload, which clears the list first, so this early load is not
      // doubled.
      loadComplaints()
    }

    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
    ): View? {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      return inflater!!.inflate(R.layout.fragment_main, container, false)
       }

    /**
     * Appends rows to complaints. Callers must clear the list first or rows duplicate. Cursor
     * columns 4, 1 and 5 are read as status, type (the subject) and token. The empty view shows only when no
     * rows were read.
     */
    private fun loadComplaints() {
      // Created on the first load and reused on every later reload.
      if (database == null) database = DataBase(getContext())
      ComplaintsActivity.chartRefreshState = 0
      val cursor: Cursor = database!!.findComplaintsNewestFirst()
      // moveToNext starts before the first row and returns false at the end, so an empty cursor
      // adds nothing.
      while (cursor.moveToNext()) {
        val status = cursor.getString(4)
        val type = cursor.getString(1)
        val token = cursor.getString(5)
        val loc = Complaint(status, type, token)
        complaints.add(loc)
      }
      cursor.close()
      if (complaints.size == 0) {
        emptyView!!.visibility = View.VISIBLE
      } else {
        emptyView!!.visibility = View.GONE
      }
      // The whole list may have changed, so all visible rows are rebound.
      adapter!!.notifyDataSetChanged()
    }

    override fun onResume() {
      super.onResume()
      reload()
    }

    /**
     * Clearing first is what keeps loadComplaints, which only appends, from duplicating rows.
     */
    fun reload() {
      complaints.clear()
      loadComplaints()
    }

    override fun setUserVisibleHint(isVisibletoUser: Boolean) {
      super.setUserVisibleHint(isVisibletoUser)
    }
  }

  /**
   * Returns false from interception so the RecyclerView keeps scrolling normally, and fires clicks
   * as a side effect of watching the touch stream.
   */
  class RecyclerTouchListener(context: Context?, recyclerView: RecyclerView?, private val clickListener: ClickListener?) : RecyclerView.OnItemTouchListener {
    private val gestureDetector: GestureDetector
    init{
      gestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
          // Returning true makes gestureDetector.onTouchEvent report true on the up event of a
          // single tap, which is the signal onInterceptTouchEvent uses to fire onClick.
          override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
          }
          // Long presses arrive here from the detector rather than through the return value, so
          // the row is looked up again from the press coordinates.
          override fun onLongPress(e: MotionEvent) {
            val child = recyclerView!!.findChildViewUnder(e.x, e.y)
            if (child != null && clickListener != null) {
              clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child))
            }
          }
        })
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
      val child = rv.findChildViewUnder(e.x, e.y)
      // Every touch event is fed to the detector even when no row is under it, so its gesture
      // timing stays in step.
      if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
        clickListener.onClick(child, rv.getChildAdapterPosition(child))
      }
      return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}


  }
  /**
   * Receives the touched row view and its adapter position.
   */
  interface ClickListener {
    fun onClick(view: View?, position: Int)

    fun onLongClick(view: View?, position: Int)
  }
}
