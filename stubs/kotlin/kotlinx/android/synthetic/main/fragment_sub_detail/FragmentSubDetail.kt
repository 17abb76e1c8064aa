// Stand-in for the Kotlin Android Extensions synthetic views of layout fragment_sub_detail (no Maven plugin makes them):
// each view id that the Kotlin files use, found with findViewById on the app's R ids.
package kotlinx.android.synthetic.main.fragment_sub_detail

import com.galvovex.houdaoshangang.R

/**
 * Every read here runs findViewById again and throws NullPointerException through !! when the
 * current content view lacks the id, whereas Kotlin Android Extensions caches each view it finds
 * per Activity and gives null for an id it cannot find.
 */
val android.app.Activity.fl_news_nice_tab_contaner: android.view.View get() = findViewById<android.view.View>(R.id.fl_news_nice_tab_contaner)!!
val android.app.Activity.main_slide_layout: com.galvovex.houdaoshangang.widget.tabSlideLayout.TabSlideLayout get() = findViewById<com.galvovex.houdaoshangang.widget.tabSlideLayout.TabSlideLayout>(R.id.main_slide_layout)!!
val android.app.Activity.sub_detail_abl: com.google.android.material.appbar.AppBarLayout get() = findViewById<com.google.android.material.appbar.AppBarLayout>(R.id.sub_detail_abl)!!
val android.app.Activity.sub_detail_back_lay: android.view.View get() = findViewById<android.view.View>(R.id.sub_detail_back_lay)!!
val android.app.Activity.sub_detail_ctl_tab: android.view.View get() = findViewById<android.view.View>(R.id.sub_detail_ctl_tab)!!
val android.app.Activity.sub_detail_home_lay: android.view.View get() = findViewById<android.view.View>(R.id.sub_detail_home_lay)!!
val android.app.Activity.sub_detail_share_lay: android.view.View get() = findViewById<android.view.View>(R.id.sub_detail_share_lay)!!
val android.app.Activity.sub_detail_tb: android.view.View get() = findViewById<android.view.View>(R.id.sub_detail_tb)!!
val android.app.Activity.sub_detail_title_con_tv: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.sub_detail_title_con_tv)!!
val android.app.Activity.sub_detail_title_dy_rv: com.galvovex.houdaoshangang.widget.RippleView get() = findViewById<com.galvovex.houdaoshangang.widget.RippleView>(R.id.sub_detail_title_dy_rv)!!
val android.app.Activity.sub_detail_title_dy_tv: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.sub_detail_title_dy_tv)!!
val android.app.Activity.sub_detail_title_iv: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.sub_detail_title_iv)!!
val android.app.Activity.sub_detail_title_name_tv: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.sub_detail_title_name_tv)!!
val android.app.Activity.sub_detail_title_per_tv: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.sub_detail_title_per_tv)!!
val android.app.Activity.sub_detail_title_siv: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.sub_detail_title_siv)!!
val android.app.Activity.sub_detail_title_top_add_lay: android.view.View get() = findViewById<android.view.View>(R.id.sub_detail_title_top_add_lay)!!
val android.app.Activity.sub_detail_title_top_back_lay: android.view.View get() = findViewById<android.view.View>(R.id.sub_detail_title_top_back_lay)!!
val android.app.Activity.sub_detail_title_top_share_lay: android.view.View get() = findViewById<android.view.View>(R.id.sub_detail_title_top_share_lay)!!
val android.app.Activity.sub_detail_title_top_tv: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.sub_detail_title_top_tv)!!
val android.app.Activity.sub_detail_xrv: com.jcodecraeer.xrecyclerview.XRecyclerView get() = findViewById<com.jcodecraeer.xrecyclerview.XRecyclerView>(R.id.sub_detail_xrv)!!
val android.app.Activity.video_layout2: android.view.ViewGroup get() = findViewById<android.view.ViewGroup>(R.id.video_layout2)!!
val android.app.Activity.vp_service_news: androidx.viewpager.widget.ViewPager get() = findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_service_news)!!
val android.app.Activity.avloadingprogressbar: com.wang.avi.AVLoadingIndicatorView get() = findViewById<com.wang.avi.AVLoadingIndicatorView>(R.id.avloadingprogressbar)!!
