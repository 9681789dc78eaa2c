package app.applist

import android.text.InputFilter
import android.text.Spanned

/** Keeps the search text on one line: line breaks typed or pasted are dropped. */
class SearchInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val text = source.subSequence(start, end)
        return if (text.contains('\n')) text.toString().replace("\n", "") else null
    }
}
