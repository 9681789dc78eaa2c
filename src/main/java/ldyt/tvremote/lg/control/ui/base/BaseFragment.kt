/*
 * Gives fragments the same reflective binding inflation as BaseActivity, keeping the binding only
 * between onCreateView and onDestroyView and calling setupViews once the view exists. The drawer
 * helpers need the fragment to be attached to a MainActivity, and the ad helper needs a
 * BaseActivity host, since both reach it through requireActivity.
 */
package ldyt.tvremote.lg.control.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.OwnerAction
import best.ldyt.ad_admob.AdName
import app.rate.RateDialog
import app.core.AdViewModel
import kotlin.reflect.KClass
import ldyt.tvremote.lg.control.MainActivity
import app.ads2.NoOpCompleteAction
import androidx.viewbinding.ViewBinding
import app.callback.ActionCallback

@Keep
abstract class BaseFragment<VB : ViewBinding>(
    private val bindingClass: KClass<VB>,
) : Fragment() {

    /**
     * Null before onCreateView and after onDestroyView, which is why binding is nullable here and
     * callers use safe calls.
     */
    private var _binding: VB? = null
    val binding: VB?
        get() = _binding

    val applicationViewModel: AdViewModel by lazy {
        OwnerAction(this, 10).invoke() as AdViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val method = bindingClass.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
        )

        // Uses the one-argument inflate, so the root is not attached to container here; the
        // fragment framework adds the returned view itself.
        @Suppress("UNCHECKED_CAST")
        _binding = method.invoke(null, inflater) as VB
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    abstract fun setupViews()

    /**
     * 打开侧边栏
     */
    fun drawerLayoutOpen() {
        (this.requireActivity() as MainActivity).binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    /**
     * 关闭侧边栏
     */
    fun drawerLayoutClose() {
        // requireActivity throws when the fragment is detached, and the cast throws for any host
        // other than MainActivity; neither drawer helper catches these.
        val mainActivity = this.requireActivity() as MainActivity
        mainActivity.closeDrawer()
    }


    fun showCustomRateDialog(source: String) {
        val dialog = RateDialog(
            this.requireContext(),
            source,
            ActionCallback(this, 12),
            NoOpCompleteAction,
        )
        dialog.showDialog()
    }

    /**
     * 加载并展示插屏广告。
     */
    fun loadAndShowInterstitialAd(adName: AdName) {
        // A detached fragment or a host that isn't a BaseActivity ends here as a printed exception
        // instead of a crash; showAd is left at its default.
        try {
            (this.requireActivity() as BaseActivity<*>).loadAndShowInterstitialAd(adName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
