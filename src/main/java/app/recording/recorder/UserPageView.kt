/*
 * Hosts the user's tabbed audio pages. It inflates the layout, links the TabLayout to a ViewPager
 * backed by MainPagerAdapter, and forwards search text from the shared RecordViewModel to the page
 * on screen. Switching pages hides the keyboard and clears the newly selected page's search, and
 * refresh asks the adapter to rebuild its fragments.
 */
package app.recording.recorder

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.adapter.MainPagerAdapter
import app.viewmodel.RecordViewModel
import app.viewmodel.RecordViewModelFactory
import com.ak41.ringtonemaker.R
import com.google.android.material.tabs.TabLayout
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

internal class UserPageView(private val activity: Activity, attrs: AttributeSet? = null) : LinearLayout(activity, attrs), KodeinAware
{
    override lateinit var kodein: Kodein

    private val mMainViewModelFactory: RecordViewModelFactory by instance()

    private val pagerAdapter = MainPagerAdapter(activity, (activity as AppCompatActivity).supportFragmentManager)
    private val mainViewModel: RecordViewModel

    init
    {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        inflate(context, R.layout.page_user, this)

        // setupPager runs before kodein is assigned. It needs only the inflated views, not the
        // view model.
        setupPager()

        kodein     = (activity as KodeinAware).kodein
        mainViewModel  = ViewModelProvider(activity as AppCompatActivity, mMainViewModelFactory).get(RecordViewModel::class.java)

        // The activity is the lifecycle owner, so this observer lives as long as the activity.
        // Each new query goes only to the current page: typing while on the second tab filters
        // that tab alone.
        mainViewModel.favoriteQuery.observe(activity as AppCompatActivity, Observer {
            val viewPager = findViewById<ViewPager>(R.id.viewPager)
            val fragment  = pagerAdapter.getItem(viewPager.currentItem)!!
            fragment.search(it)
        })
    }

    private fun hideKeyboard()
    {
        val imm = (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)!!

        val view = findViewById<ViewPager>(R.id.viewPager)

        imm.hideSoftInputFromWindow(view.applicationWindowToken, 0)
    }

    private fun setupPager()
    {
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.setupWithViewPager(findViewById(R.id.viewPager))
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        // A limit of 3 keeps up to three pages on each side of the current one alive, so their
        // fragments and loaded lists survive tab switches.
        viewPager.offscreenPageLimit = 3
        viewPager.adapter = pagerAdapter

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener
        {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
            {

            }

            override fun onPageSelected(position: Int)
            {
                // Tapping a tab or swiping drops the keyboard and clears the selected page's
                // filter. resetQuery does nothing when that page has no query set.
                hideKeyboard()
                val fragment = pagerAdapter.getItem(position)!!
                fragment.resetQuery()
            }

            override fun onPageScrollStateChanged(state: Int)
            {

            }
        })
    }

    // Only delegates to refreshPages.
    fun refresh()
    {
        refreshPages()
    }

    fun refreshPages()
    {
        pagerAdapter.refreshFragments()
    }
}
