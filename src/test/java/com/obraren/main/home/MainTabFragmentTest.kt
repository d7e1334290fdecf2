/*
 * Tests MainTabFragment with tab lists built in code and with RecordingPage, a routed page that
 * records its selection calls. show stores the tabs in AppData, routes a new tab fragment into a
 * new activity, settles the looper, and registers a listener that collects each fragment it is
 * told is current. Helpers read the pager, the tab views, the adapter's pages and their arguments,
 * and the last Tracker log.
 */
package com.obraren.main.home

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obraren.business.adapter.CommonFragmentAdapter
import com.obraren.business.fragment.BaseFragment
import com.obraren.business.fragment.SceneSdkAndroidXFragment
import com.obraren.business.utils.AppData
import com.obraren.business.web.WebViewContainerFragment
import com.obraren.main.R
import com.obraren.main.waitFor
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import unnamed.TabBean
import unnamed.TabLayoutEvent

/**
 * Its path part is RecordingPage's route, so type 2 tabs with this URL open that page.
 */
private const val PAGE = "vipgift://com.obraren.vipgift/test/RecordingPage"

/** A tab page that records its selection calls and consumes the back key when told to. */
@Route(path = "/test/RecordingPage")
class RecordingPage : BaseFragment() {
    val calls = ArrayList<String>()
    var consumeBack = false

    override fun onSelected() = calls.plusAssign("selected")

    override fun onUnSelected() = calls.plusAssign("unselected")

    override fun onBackPressed() = consumeBack
}

@RunWith(RobolectricTestRunner::class)
class MainTabFragmentTest {
    private val told = ArrayList<Fragment>()
    private lateinit var fragment: MainTabFragment

    /**
     * The defaults make a type 2 RecordingPage tab titled t plus its index, with id 0, not
     * selected by default.
     */
    private fun tab(index: Int, url: String = PAGE, type: String = "2", id: Int = 0, default: Boolean = false) =
        TabBean().also { it.index = index; it.title = "t$index"; it.url = url; it.type = type; it.id = id; it.tabDefaultSelected = default }

    private fun show(vararg tabs: TabBean) {
        AppData.getInstance().mainTabBean = tabs.toList()
        fragment = ARouter.getInstance().build("/main/main/MainTabFragment").navigation() as MainTabFragment
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs pending main-thread work so the tab page is settled before the listener is added.
        waitFor { true }
        fragment.register(object : MainTabFragment.OnCurrentFragmentListener {
            override fun onCurrentFragment(currentFragment: Fragment) = told.plusAssign(currentFragment)
        })
    }

    private fun pager() = fragment.requireView().findViewById<ViewPager>(R.id.viewPager)
    private fun tabView(position: Int) = fragment.requireView().findViewById<ViewGroup>(R.id.mainTabLayout).getChildAt(position) as TextView
    private fun page(position: Int) = (pager().adapter as CommonFragmentAdapter<*>).getItem(position)
    private fun argument(position: Int, key: String) = page(position).requireArguments().getString(key)
    /**
     * Strips the fixed start of a tab click log, leaving the tab name's JSON value and the closing
     * brace, for example "t5"}.
     */
    private fun tracked() = ShadowLog.getLogsForTag("Tracker").last().msg.removePrefix("tabclick {\"tab_name\":")

    @Test
    fun buildsTheTabsAndSelectsTheDefaultWithARepeatedIdInItsEarlierSlot() {
        // Three tabs, the last two both with index 2: the bar shows all three, but the pager has
        // two pages, and the default third tab is shown in the earlier index 2 slot at position 1,
        // carrying its URL's n=c as an argument.
        show(tab(1), tab(2), tab(2, "$PAGE?n=c", default = true))
        assertEquals(listOf("t1", "t2", "t2"), (0..2).map { tabView(it).text })
        assertEquals(listOf(2, 1), listOf(pager().adapter!!.count, pager().currentItem))
        assertTrue(tabView(1).isSelected && page(1).isResumed && argument(1, "n") == "c")
    }

    @Test
    fun choosesEachPageByTypeAndUrl() {
        // Eight tabs that cover the type and URL cases checked below.
        show(tab(1, "$PAGE?generateType=wheel"), tab(2, "$PAGE?from=ToolboxFragment"), tab(3, "$PAGE?a=1&b=2"), tab(4, "https://x/4").also { it.title = "补贴" },
            tab(5, "https://x/5"), tab(6, "https://x/6", "1", 91), tab(7, "https://x/7", "1"), tab(8, "https://x/8", "3"))
        // A generateType URL is passed whole as ARouter's raw URI and a from=ToolboxFragment URL
        // as routerUrl; from a=1&b=2, the test expects a as "1" and b absent.
        assertEquals(listOf(PAGE + "?generateType=wheel", "$PAGE?from=ToolboxFragment", "1", null), listOf(argument(0, ARouter.RAW_URI), argument(1, "routerUrl"), argument(2, "a"), argument(2, "b")))
        // Tabs 4 to 6, at positions 3 to 5, get their url as htmlUrl.
        assertEquals((4..6).map { "https://x/$it" }, (3..5).map { argument(it, "htmlUrl") })
        // Tab 4 with its special title and tab 6 with type 1 and id 91 open
        // SceneSdkAndroidXFragment, and tab 5 opens WebViewContainerFragment; tab 7 (type 1) and
        // tab 8 (type 3) get a blank Fragment.
        assertEquals(listOf(SceneSdkAndroidXFragment::class.java, WebViewContainerFragment::class.java, SceneSdkAndroidXFragment::class.java,
            Fragment::class.java, Fragment::class.java), (3..7).map { page(it).javaClass })
        // Exactly two of these tabs are expected to log through LogUtils.
        assertEquals(2, ShadowLog.getLogsForTag("LogUtils").size)
    }

    @Test
    fun switchesByTabIdAndIgnoresAnUnknownId() {
        show(tab(1), tab(5))
        // Switches by TabBean.index: value 5 is the second tab, at position 1. The listener hears
        // that page, and the click is tracked with its title.
        fragment.switchTabByValue(5)
        assertEquals(listOf(1, page(1), "\"t5\"}"), listOf(pager().currentItem, told.last(), tracked()))
        val heard = told.size
        // No tab has index 9, so the page stays and the listener hears nothing new.
        fragment.switchTabByValue(9)
        assertEquals(listOf(1, heard), listOf(pager().currentItem, told.size))
    }

    @Test
    fun aTabBarTapChangesThePage() {
        show(tab(1), tab(2))
        tabView(1).performClick()
        // The tap moves the pager: the old page gets onUnSelected, the new page gets onSelected,
        // and then the highlight and tracking follow.
        assertEquals(listOf(listOf("unselected"), listOf("selected")), (0..1).map { (page(it) as RecordingPage).calls })
        assertEquals(listOf(false, true, "\"t2\"}"), listOf(tabView(0).isSelected, tabView(1).isSelected, tracked()))
    }

    @Test
    fun masksTheTabBarOnlyForTheCurrentTab() {
        show(tab(1), tab(2))
        val parent = fragment.requireView().findViewById<ViewGroup>(R.id.flTabLayoutParent)
        // tabId matches TabBean.index, since both ids are 0; #80000000 parses to the colour
        // 0x80000000. A mask for the current tab makes the bar's parent clickable and paints it.
        EventBus.getDefault().post(TabLayoutEvent(true, 1, "#80000000"))
        assertTrue(parent.isClickable && (parent.background as ColorDrawable).color == 0x80000000.toInt())
        // Tab 2 is not the current tab, so the mask is cleared: not clickable, and colour 0.
        EventBus.getDefault().post(TabLayoutEvent(true, 2, "#80000000"))
        assertFalse(parent.isClickable || (parent.background as ColorDrawable).color != 0)
    }

    @Test
    fun theBackKeyGoesToTheCurrentPageFirst() {
        show(tab(1))
        // RecordingPage's default false passes through; once the page consumes the key, the
        // fragment reports true.
        assertFalse(fragment.onBackPressed())
        (page(0) as RecordingPage).consumeBack = true
        assertTrue(fragment.onBackPressed())
    }
}
