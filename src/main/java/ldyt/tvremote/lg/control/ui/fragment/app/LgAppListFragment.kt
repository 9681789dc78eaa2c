/*
 * Shows a list of app entries in a single-column RecyclerView with a search field, an empty-state
 * view and menu and refresh buttons. Data comes from an AppListViewModel shared at activity scope.
 * setupViews subscribes AppListCallback handlers to its list, loading, search and state LiveData,
 * and list updates land in updateAppList. That method refills items and toggles llEmpty. Clicks,
 * touches, editor actions and text changes are handed to helper objects that each receive this
 * fragment.
 */
package ldyt.tvremote.lg.control.ui.fragment.app

import android.content.Context
import android.text.InputFilter
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import ldyt.tvremote.lg.control.databinding.FragmentLgAppListBinding
import ldyt.tvremote.lg.control.ui.base.BaseFragment
import app.actions.GridSpacingDecoration
import app.ui.sources.AppInfoAdapter
import app.applist.AppListCallback
import app.applist.AppListSupplier
import app.applist.AppListViewModel
import app.applist.ClickListenerAction
import app.applist.EditorActionListener
import app.applist.SearchInputFilter
import app.applist.TextWatcherAdapter
import app.applist.TouchListener
import app.tv.ClickListenerBinder
import app.observer.ObserverAdapter

class LgAppListFragment : BaseFragment<FragmentLgAppListBinding>(
    bindingClass = FragmentLgAppListBinding::class,
) {

    /**
     * Scoped to the activity, so other fragments of the same activity get the same instance and
     * its data outlives this fragment's view.
     */
    val viewModel: AppListViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { defaultViewModelProviderFactory },
    )

    /**
     * Kept as one instance and refilled in place by updateAppList rather than replaced.
     */
    val items = ArrayList<Any>()
    /**
     * Both are created on first access rather than when the fragment is constructed.
     */
    private val adapter: AppInfoAdapter by lazy(AppListSupplier(this, 1))
    val refreshAnimation: Animation by lazy(AppListSupplier(this, 0))


    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * 更新 App 列表数据
         * @param data 新的列表数据
         */
        @Suppress("UNCHECKED_CAST")
        @JvmName("updateAppListOf")
        fun updateAppList(fragment: LgAppListFragment, data: List<*>) = fragment.updateAppList(data as List<Any>)

        // An extension compiles to a static method taking the fragment and a List, the same JVM
        // signature as the wrapper above, which is why the wrapper carries @JvmName; the wrapper's
        // unchecked cast lets callers pass a List<*>.
        fun LgAppListFragment.updateAppList(data: List<Any>) {
            try {
                // Clearing before adding replaces the contents; notifyDataSetChanged then redraws
                // every row, since no finer change is computed.
                items.clear()
                items.addAll(data)
                adapter.notifyDataSetChanged()
                // An empty list shows llEmpty and anything else hides it; the safe calls make this
                // step do nothing when the view is already destroyed.
                when (data.isEmpty()) {
                    true -> binding?.llEmpty?.visibility = View.VISIBLE
                    else -> binding?.llEmpty?.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 隐藏搜索输入框的软键盘
     */
    fun hideSearchKeyboard() {
        val imm = getContext()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard only when the input method is active, using the search field's window
        // token, then clears focus so the field stops taking input.
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(binding?.appSearchEdit?.applicationWindowToken, 0)
            binding?.appSearchEdit?.clearFocus()
        }
    }

    override fun setupViews() {
        // A GridLayoutManager with a span count of 1 lays the items out as one column.
        this.binding?.appList?.layoutManager = GridLayoutManager(requireContext(), 1)
        // 16 dp converted to pixels and truncated by toInt: at a density of 2.75 that is 44 px.
        val spacing = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            this.resources.displayMetrics,
        ).toInt()
        this.binding?.appList?.addItemDecoration(
            GridSpacingDecoration(spacing),
        )
        this.binding?.appList?.adapter = adapter

        ClickListenerBinder.bindClickListener(
            ClickListenerAction(this, 0),
            this.binding?.flMenu,
        )

        ClickListenerBinder.bindClickListener(
            ClickListenerAction(this, 1),
            this.binding?.flRefresh,
        )

        this.binding?.root?.setOnTouchListener(TouchListener(this, 0))

        this.binding?.appList?.setOnTouchListener(TouchListener(this, 1))

        ClickListenerBinder.bindClickListener(
            ClickListenerAction(this, 2),
            this.binding?.searchLayout,
        )

        this.binding?.appSearchEdit?.apply {
            // Assigning filters replaces any filters the layout had set, leaving only
            // SearchInputFilter.
            filters = arrayOf<InputFilter>(SearchInputFilter())
            setOnEditorActionListener(EditorActionListener(this@LgAppListFragment))
            addTextChangedListener(TextWatcherAdapter(this@LgAppListFragment))
        }

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, and a
        // recreated view registers a fresh set instead of stacking onto the old observers.
        this.viewModel.appListData.observe(viewLifecycleOwner, ObserverAdapter(4, AppListCallback(this, 1)))
        this.viewModel.loadingData.observe(viewLifecycleOwner, ObserverAdapter(4, AppListCallback(this, 2)))
        this.viewModel.searchData.observe(viewLifecycleOwner, ObserverAdapter(4, AppListCallback(this, 3)))
        this.viewModel.stateData.observe(viewLifecycleOwner, ObserverAdapter(4, AppListCallback(this, 4)))
    }
}
