/*
 * Shows a stop list as rows of plain text. Each row's text is the title of the item at that
 * position. setItems swaps in a new list and redraws every row.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.obterel.android.R
import stoplist.StopListItem

class StopListAdapter(private var items: List<StopListItem>) : RecyclerView.Adapter<StopListAdapter.ViewHolder>() {

    class ViewHolder(val titleText: TextView) : RecyclerView.ViewHolder(titleText)

    /**
     * Replaces the whole list instead of applying a change, so a caller passes the full new list
     * each time.
     */
    fun setItems(items: List<StopListItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The layout's root must itself be a TextView, because the holder keeps it as one; any
        // other root fails this cast.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_stop_list, parent, false) as TextView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.titleText.text = items[position].title
    }
}
