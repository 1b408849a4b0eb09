/*
 * Backs a three-page view pager of audio lists: favorites, trimmed files and recordings. The three
 * pages are built once at construction. getItem hands back the same fragment instances each time,
 * so refreshFragments can reload each page's list in place. getItem, getPageTitle and getCount
 * must stay in step with each other and with the fragment list.
 */
package app.adapter

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.media.model.SourceType
import app.recording.recorder.UserAudioFragment
import com.ak41.ringtonemaker.R

/**
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state.
 */
internal class MainPagerAdapter(val context: Context, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments: ArrayList<UserAudioFragment> = ArrayList()

    init {
        fragments.add(UserAudioFragment(SourceType.FAVORITE))
        fragments.add(UserAudioFragment(SourceType.TRIMMED))
        fragments.add(UserAudioFragment(SourceType.RECORDER))
    }

    override fun getItem(position: Int): UserAudioFragment {
        // Any position past 1 maps to the recorder page.
        return when (position) {
            0 -> fragments[0]
            1 -> fragments[1]
            else -> fragments[2]
        }
    }

    fun refreshFragments(){
        for (fragment in fragments){
            fragment.loadAudioList()
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> context.getString(R.string.favorites).toUpperCase()
            1 -> context.getString(R.string.trimmed).toUpperCase()
            else -> context.getString(R.string.recorder).toUpperCase()
        }
    }

    override fun getCount(): Int {
        return 3
    }
}
