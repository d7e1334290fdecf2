/*
 * Hosts the main screen's bottom tabs as a ViewPager with one child fragment per tab and keeps
 * MainTabLayout in step with it. On lazy init it reads the tab list from AppData, builds a
 * fragment for each entry, stores each entry in fragmentHashMap under its tab id, copies the map's
 * values into fragmentList for the adapter, then switches to the requested or default tab. curTab
 * is the current pager position: page changes call onUnSelected and onSelected on BaseFragment
 * children, log a tabclick event and notify the registered listener. EventBus events show or clear
 * a mask over the tab bar while the view exists.
 */
package com.obraren.main.home

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obraren.base.view.NoSlideViewPager
import com.obraren.business.adapter.CommonFragmentAdapter
import com.obraren.business.adapter.TabItem
import com.obraren.business.fragment.BaseFragment
import com.obraren.business.fragment.LazyAndroidXFragment
import com.obraren.business.utils.LogUtils
import com.obraren.business.utils.AppData
import com.obraren.business.utils.Tracker
import com.obraren.business.web.WebViewContainerFragment
import com.obraren.main.R
import com.obraren.main.view.MainTabLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AdManager
import unnamed.TabBean
import unnamed.TabLayoutEvent

/**
 * 首页tab
 *
 */
@Route(path = "/main/main/MainTabFragment")
class MainTabFragment : LazyAndroidXFragment() {
    /**
     * Told which child fragment is showing after each page change and after switchTabByValue.
     */
    interface OnCurrentFragmentListener {
        fun onCurrentFragment(currentFragment: Fragment)
    }

    /**
     * Holds at most one listener; register replaces any earlier one.
     */
    private var mCurrentFragmentListener: OnCurrentFragmentListener? = null

    /**
     * Pager position of the shown tab; -1 means none is selected yet, and getFragment returns null
     * for it.
     */
    private var curTab = -1
    /**
     * Keyed by TabBean.index, the tab id. Insertion order keeps pager positions in list order, but
     * a repeated id replaces the earlier entry in its old slot, so fragmentList can be shorter
     * than the tab list.
     */
    private val fragmentHashMap = LinkedHashMap<Int, TabItem>()
    /**
     * Matched as a substring of a vipgift tab URL in handleFragment.
     */
    private val TOOL_TAB = "ToolboxFragment"

    /**
     * 按需切换到tab
     */
    @JvmField
    @Autowired(name = "tabID")
    var tabID = -1

    /**
     * fragmentHashMap中的value转换List用于viewPagerAdapter
     */
    private var fragmentList = ArrayList<TabItem>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView, so handleTabLayoutEvent, which calls
        // requireView, only runs while the view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun layoutResID(): Int {
        return R.layout.fragment_main_tab
    }

    override fun lazyInit() {
        requireView().findViewById<NoSlideViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageSelected(position: Int) {
                val currentItem = requireView().findViewById<NoSlideViewPager>(R.id.viewPager).currentItem
                // Guards against a repeat selection. On the first change curTab is -1, getFragment
                // returns null, and only onSelected runs on the new tab.
                if (currentItem != curTab) {

                    val curFragment = getFragment(curTab)
                    if (curFragment != null) {
                        if (curFragment is BaseFragment) {
                            curFragment.onUnSelected()
                        }
                    }
                    curTab = currentItem
                    val fragment = getCurFragment()
                    if (fragment != null) {
                        if (fragment is BaseFragment) {
                            fragment.onSelected()
                        }
                    }
                }
                // The tab bar is updated on every selection, even when the position did not
                // change.
                requireView().findViewById<MainTabLayout>(R.id.mainTabLayout).onSelected(position)

                JSONObject().also {
                    // Reads the title at curTab, which was just set to the new position.
                    it.put("tab_name", fragmentList[curTab].title())
                }.also {
                    Tracker.track("tabclick", it)
                }

                //通知webview
                var currentFragment = getCurFragment()
                // The listener is skipped when the tab has a null fragment.
                if (currentFragment != null) {
                    mCurrentFragmentListener?.onCurrentFragment(currentFragment)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

        })
        // The tab bar is linked to the pager before any tabs exist, so setTabFragment's later
        // switch is mirrored in it.
        requireView().findViewById<MainTabLayout>(R.id.mainTabLayout).setViewPager(requireView().findViewById<NoSlideViewPager>(R.id.viewPager))
        // When AppData has no tab list, setTabFragment builds nothing and the pager gets no
        // adapter.
        setTabFragment(AppData.getInstance().mainTabBean)
    }

    private fun setTabFragment(mainTabBean: List<TabBean>?) {
        var curDefaultIndex = 0
        if (mainTabBean != null) {
            // The tab bar is rebuilt from the same list, and the pager's offscreen limit is then
            // set to size - 1 so every tab page stays created; for example 5 tabs gives a limit of
            // 4.
            requireView().findViewById<MainTabLayout>(R.id.mainTabLayout).updateTabLayoutFromNet(mainTabBean)
            //预加载全部tab页面
            requireView().findViewById<NoSlideViewPager>(R.id.viewPager).offscreenPageLimit = mainTabBean.size - 1
            for ((fragmentIndex, tabBean) in mainTabBean.withIndex()){
                var fragment: Fragment? = null
                var mainTabItem: MainTabItem? = null
                // If several tabs are marked as default, the last one in the list wins.
                if (tabBean.tabDefaultSelected) {
                    curDefaultIndex = fragmentIndex
                }
                when (tabBean.type) {
                    "2" -> {     //android源生页面
                        // A null result from handleFragment is replaced by an empty Fragment, so
                        // native tabs always have a page.
                        fragment = handleFragment(tabBean) ?: Fragment()
                        mainTabItem = MainTabItem(fragment, tabBean.title, fragmentIndex, tabBean.index)
                        fragmentHashMap[tabBean.index] = mainTabItem
                    }
                    "1" -> {    //H5
                        // Only id 91 gets a SceneSdk page here. For any other id, fragment stays
                        // null, yet the item still takes a pager position.
                        if (tabBean.id == 91) {
                            fragment = ARouter.getInstance().build("/business/fragment/SceneSdkAndroidXFragment").withString("htmlUrl", tabBean.url).navigation() as Fragment
                        } else {
                            LogUtils.d(getString(R.string.main_get_tab_error))
                        }
                        mainTabItem = MainTabItem(fragment, tabBean.title, fragmentIndex, tabBean.index)
                        fragmentHashMap[tabBean.index] = mainTabItem
                    }
                    else -> {
                        LogUtils.d(getString(R.string.main_get_tab_error))
                        // Unknown types also get an item with a null fragment, which keeps them in
                        // the tab order.
                        mainTabItem = MainTabItem(fragment, tabBean.title, fragmentIndex, tabBean.index)
                        fragmentHashMap[tabBean.index] = mainTabItem
                    }
                }
            }
            // Copies the values in map insertion order; positions in this list are the pager
            // positions used by curTab.
            fragmentList = ArrayList(fragmentHashMap.values)
            // With this behavior only the shown child fragment reaches RESUMED, while preloaded
            // tabs stay at STARTED.
            val adapter = CommonFragmentAdapter<TabItem>(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList)
            requireView().findViewById<NoSlideViewPager>(R.id.viewPager).adapter = adapter

            // tabID is a tab id, not a position. If no item has that id, switchTabByValue returns
            // and the pager stays on position 0.
            if (tabID != -1) {
                switchTabByValue(tabID)
            } else {
                // curDefaultIndex is a position in mainTabBean, so the default tab's id is read there.
                switchTabByValue(mainTabBean[curDefaultIndex].index)
            }
        }
    }

    /**
     * Chooses how a native tab's page is built. A vipgift URL routes by the whole Uri when it asks
     * for the wheel, routes by path when it has a query, and goes to
     * MainRouter.buildFragment(path) otherwise. Any other URL opens in a SceneSdk page if the
     * title contains 补贴, or in a web view otherwise.
     */
    private fun handleFragment(tabBean: TabBean):Fragment? {
        var fragment : Fragment? = null
        if (tabBean.url.startsWith("vipgift://com.obraren.vipgift")) {   //vipgift路由
            //转盘路由
            if (tabBean.url.contains("generateType=wheel")) {
                // The whole URL, query included, goes to ARouter as the route.
                val postcard = ARouter.getInstance().build(Uri.parse(tabBean.url))
                fragment =  postcard.navigation() as Fragment?
            } else {
                var data = Uri.parse(tabBean.url)
                var path = data.path
                // A URL with no query goes to MainRouter instead of ARouter.
                if (!TextUtils.isEmpty(data.query)) {
                    //工具箱路由有特殊字段，用常规路由跳转

                    if (tabBean.url.contains(TOOL_TAB)) {
                        // The toolbox page gets the full original URL as routerUrl, so none of its
                        // query is lost.
                        val postcard = ARouter.getInstance().build(path)
                        postcard.withString("routerUrl", tabBean.url)
                        fragment = postcard.navigation() as Fragment
                    } else {
                        //只取第一个参数传给路由
                        val key = data.queryParameterNames.iterator().next()
                        // Only the first name is passed. For ?x=1&y=2 the route gets x="1", and y
                        // is dropped; a blank name leaves fragment null.
                        if (!TextUtils.isEmpty(key)) {
                            val postcard = ARouter.getInstance().build(path).withString(key, data.getQueryParameter(key))
                            fragment = postcard.navigation() as Fragment
                        }
                    }
                } else {
                    fragment = com.obraren.main.router.MainRouter.buildFragment(path)
                }
            }
        } else if (tabBean.title.contains("补贴")) {
            //补贴页使用SceneSdk页面
            fragment = ARouter.getInstance().build("/business/fragment/SceneSdkAndroidXFragment").withString("htmlUrl", tabBean.url).navigation() as Fragment
        } else {
            // checkAdBanner is given the tab title before the web page is built.
            AdManager.checkAdBanner(tabBean.title)
            fragment = ARouter.getInstance().build("/web/CommonWebViewFragment").withString("htmlUrl", tabBean.url).navigation() as WebViewContainerFragment
        }
        return fragment
    }

    /**
     * 获取当前Fragment
     */
    private fun getCurFragment(): Fragment? {
        return getFragment(curTab)
    }

    /**
     * 获取当底部tab的fragment
     *
     * @param tab 底部tab下标
     * @return 对应的子fragment
     */
    private fun getFragment(tab: Int): Fragment? {
        // fragmentList[tab] may still hold a null fragment, which is returned as is.
        if (tab == -1) {
            return null
        }
        return fragmentList[tab].fragment()
    }

    /**
     * Returns the item's position in fragmentList, which is the pager's position. Returns -1 when
     * no item has the id.
     */
    private fun findFragmentIndexByTabID(tabID: Int): Int {
        var index = -1
        // return@loop leaves forEachIndexed at the first match, so the lowest position with that
        // id wins.
        run loop@ {
            fragmentList.forEachIndexed { position, item ->
                if (item.tabId() == tabID) {
                    index = position
                    return@loop
                }
            }
        }
        return index
    }

    /**
     * 按照主tab页的唯一标识来切换，而非fragment的下标
     * tabID 主tab对应的信息id，用于切换页面
     */
    fun switchTabByValue(tabID:Int) {
        // Nothing happens before setTabFragment has filled the map, or when the tab list was
        // empty.
        if (!fragmentHashMap.isNullOrEmpty()) {
            // The item is looked up by tab id. An unknown id returns without moving the pager or
            // logging anything.
            val item = fragmentHashMap[tabID]
            if (item == null) {
                return
            } else {
                // The item exists in the map, so its id is also in fragmentList and index is a
                // valid position.
                val index = findFragmentIndexByTabID(tabID)

                JSONObject().also {
                    it.put("tab_name", item.title())
                }.also {
                    Tracker.track("tabclick", it)
                }

                // false jumps to the page without the scroll animation.
                requireView().findViewById<NoSlideViewPager>(R.id.viewPager).setCurrentItem(index, false)
                // onPageSelected may already have set curTab during setCurrentItem. This sets it
                // again to index.
                curTab = index
                //通知webview
                var currentFragment = getCurFragment()
                // The listener is told about the new tab even when onPageSelected has already told
                // it.
                if (currentFragment != null) {
                    mCurrentFragmentListener?.onCurrentFragment(currentFragment)
                }
            }
        } else {
            return
        }
    }

    /**
     * 是否显示遮罩层
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleTabLayoutEvent(tabLayout: TabLayoutEvent) {
        // The mask is shown only when the event's tabId is the tab now showing; in every other
        // case the parent is made non-clickable and given a transparent background.
        if (tabLayout.showMask) {
            if (curTab == findFragmentIndexByTabID(tabLayout.tabId)) {
                requireView().findViewById<FrameLayout>(R.id.flTabLayoutParent).isClickable = true
                // Color.parseColor throws IllegalArgumentException if the event's color is not a
                // form it accepts, such as #RRGGBB.
                requireView().findViewById<FrameLayout>(R.id.flTabLayoutParent).setBackgroundColor(Color.parseColor(tabLayout.color))
            } else {
                requireView().findViewById<FrameLayout>(R.id.flTabLayoutParent).isClickable = false
                requireView().findViewById<FrameLayout>(R.id.flTabLayoutParent).setBackgroundResource(R.color.color_00000000)
            }
        } else {
            requireView().findViewById<FrameLayout>(R.id.flTabLayoutParent).isClickable = false
            requireView().findViewById<FrameLayout>(R.id.flTabLayoutParent).setBackgroundResource(R.color.color_00000000)
        }
    }

    /**
     * 监听返回键事件
     */
    override fun onBackPressed(): Boolean {
        // The shown child gets the first chance at the back press; a false answer, or a
        // non-BaseFragment child, falls through to super.
        var curFragment = getCurFragment()
        if (curFragment is BaseFragment) {
            if (curFragment.onBackPressed()) {
                return true
            }
        }
        return super.onBackPressed()
    }

    fun register(listener: OnCurrentFragmentListener) {
        mCurrentFragmentListener = listener
    }
}
