/*
 * Builds one fragment per tab from GiftListState.mode: mode 1 gives a brush fragment and mode 2
 * gives a preset fragment. Instances are cached by position, so repeated getItem calls for a
 * position return the same fragment.
 */
package app.gift.model

import android.annotation.SuppressLint
import android.util.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.netease.cc.gift.diy.GiftDiyBrushFragment
import com.netease.cc.gift.diy.GiftDiyPresetFragment

@SuppressLint("WrongConstant")
class GiftDiyPagerAdapter : FragmentStatePagerAdapter  {
    private val tabModels:  MutableList<GiftListState>
    private val fragments:  ArrayMap<Int, GiftDiyTab?>

    /**
     * With this behaviour, only the fragment of the current page reaches the resumed state.
     */
    constructor(fm: FragmentManager, tabModels: MutableList<GiftListState>) : super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        this.fragments = ArrayMap()
        this.tabModels = tabModels
    }

    override fun getCount(): Int {
        return tabModels.size
    }

    override fun getItem(position: Int): Fragment {
        // The cache is checked first, so a fragment created earlier for this position is returned
        // without checking the mode again.
        var fragment: GiftDiyTab? = fragments.get(position)
        if (fragment is GiftDiyBrushFragment) {
            return fragment as GiftDiyBrushFragment
        } else if (fragment is GiftDiyPresetFragment) {
            return fragment as GiftDiyPresetFragment
        }
        val model: GiftListState = tabModels.get(position)
        if (model.mode == 1) {
            fragment = GiftDiyBrushFragment()
        } else if (model.mode == 2) {
            fragment = GiftDiyPresetFragment()
        }
        // The new fragment is stored under its position for later getItem calls.
        fragments.put(position, fragment)
        return fragment as Fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabModels.get(position).text
    }
}
