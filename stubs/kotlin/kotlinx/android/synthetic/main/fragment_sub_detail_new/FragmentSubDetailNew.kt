// Stand-in for the Kotlin Android Extensions synthetic views of layout fragment_sub_detail_new (no Maven plugin makes them):
// each view id that the Kotlin files use, found with findViewById on the app's R ids.
package kotlinx.android.synthetic.main.fragment_sub_detail_new

import com.galvovex.houdaoshangang.R

/**
 * As in this stub's other layouts, each property looks the view up on every read with no cache,
 * and the !! throws NullPointerException when the id is absent from the current content view,
 * where Kotlin Android Extensions would give null and reuse the cached view.
 */
val android.app.Activity.fl_news_nice_tab_contaner_new: android.view.View get() = findViewById<android.view.View>(R.id.fl_news_nice_tab_contaner_new)!!
val android.app.Activity.layout_column_restrict_error: android.view.View get() = findViewById<android.view.View>(R.id.layout_column_restrict_error)!!
val android.app.Activity.left_back: android.view.View get() = findViewById<android.view.View>(R.id.left_back)!!
val android.app.Activity.main_slide_layout: com.galvovex.houdaoshangang.widget.tabSlideLayout.TabSlideLayout get() = findViewById<com.galvovex.houdaoshangang.widget.tabSlideLayout.TabSlideLayout>(R.id.main_slide_layout)!!
val android.app.Activity.normal_right_share: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.normal_right_share)!!
val android.app.Activity.restrict_error_tv: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.restrict_error_tv)!!
val android.app.Activity.sub_detail_abl_new: com.google.android.material.appbar.AppBarLayout get() = findViewById<com.google.android.material.appbar.AppBarLayout>(R.id.sub_detail_abl_new)!!
val android.app.Activity.sub_detail_ctl_tab_new: android.view.View get() = findViewById<android.view.View>(R.id.sub_detail_ctl_tab_new)!!
val android.app.Activity.sub_detail_home_lay_new: android.view.View get() = findViewById<android.view.View>(R.id.sub_detail_home_lay_new)!!
val android.app.Activity.sub_detail_share_lay_new: android.view.View get() = findViewById<android.view.View>(R.id.sub_detail_share_lay_new)!!
val android.app.Activity.sub_detail_tb_new: android.view.View get() = findViewById<android.view.View>(R.id.sub_detail_tb_new)!!
val android.app.Activity.sub_detail_title_con_tv_new: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.sub_detail_title_con_tv_new)!!
val android.app.Activity.sub_detail_title_dy_tv_new: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.sub_detail_title_dy_tv_new)!!
val android.app.Activity.sub_detail_title_iv_new: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.sub_detail_title_iv_new)!!
val android.app.Activity.sub_detail_title_name_tv_new: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.sub_detail_title_name_tv_new)!!
val android.app.Activity.sub_detail_title_per_tv_new: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.sub_detail_title_per_tv_new)!!
val android.app.Activity.sub_detail_title_top_add_lay_new: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.sub_detail_title_top_add_lay_new)!!
val android.app.Activity.sub_detail_title_top_back_lay_new: android.view.View get() = findViewById<android.view.View>(R.id.sub_detail_title_top_back_lay_new)!!
val android.app.Activity.sub_detail_title_top_share_lay_new: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.sub_detail_title_top_share_lay_new)!!
val android.app.Activity.sub_detail_title_top_tv_new: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.sub_detail_title_top_tv_new)!!
val android.app.Activity.sub_detail_xrv_new: com.jcodecraeer.xrecyclerview.XRecyclerView get() = findViewById<com.jcodecraeer.xrecyclerview.XRecyclerView>(R.id.sub_detail_xrv_new)!!
val android.app.Activity.top_bg: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.top_bg)!!
val android.app.Activity.video_layout2: android.view.ViewGroup get() = findViewById<android.view.ViewGroup>(R.id.video_layout2)!!
val android.app.Activity.vp_service_news_new: androidx.viewpager.widget.ViewPager get() = findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_service_news_new)!!
val android.app.Activity.avloadingprogressbar: com.wang.avi.AVLoadingIndicatorView get() = findViewById<com.wang.avi.AVLoadingIndicatorView>(R.id.avloadingprogressbar)!!
