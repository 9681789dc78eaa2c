package app.actions

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.ItemDecoration] that applies a uniform outer border around every grid item.
 * [spacing] is split evenly across both sides (spacing/2 on each edge).
 * Adjacent cells therefore share a total of [spacing] px of whitespace.
 */
class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        parent.getChildAdapterPosition(view)
        // This cast throws if the RecyclerView uses another layout manager.
        val layoutManager = parent.layoutManager as GridLayoutManager
        layoutManager.spanSizeLookup!!
        // Integer division drops a pixel on odd spacing. For example, spacing 9 gives 4 per edge
        // and 8 px between cells.
        val half = spacing / 2
        outRect.left   = half
        outRect.right  = half
        outRect.bottom = half
        outRect.top    = half
    }
}
