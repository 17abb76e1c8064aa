// Stand-in for the Kotlin Android Extensions synthetic views of layout view_user_header_jrnsh (no Maven plugin makes them):
// each view id that the Kotlin files use, found with findViewById on the app's R ids.
package kotlinx.android.synthetic.main.view_user_header_jrnsh

import com.galvovex.houdaoshangang.R

/**
 * Each read calls findViewById again and throws when the fragment has no view yet or the id is
 * missing, where Kotlin Android Extensions would give null from its view cache.
 */
val androidx.fragment.app.Fragment.user_header_facebook_iv: android.widget.ImageView get() = view!!.findViewById<android.widget.ImageView>(R.id.user_header_facebook_iv)!!
val androidx.fragment.app.Fragment.user_header_jifen_iv: android.widget.ImageView get() = view!!.findViewById<android.widget.ImageView>(R.id.user_header_jifen_iv)!!
val androidx.fragment.app.Fragment.user_header_jifen_tv: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(R.id.user_header_jifen_tv)!!
val androidx.fragment.app.Fragment.user_header_login_tv: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(R.id.user_header_login_tv)!!
val androidx.fragment.app.Fragment.user_header_name_tv: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(R.id.user_header_name_tv)!!
val androidx.fragment.app.Fragment.user_header_no_jifen_tv: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(R.id.user_header_no_jifen_tv)!!
val androidx.fragment.app.Fragment.user_header_phone_iv: android.widget.ImageView get() = view!!.findViewById<android.widget.ImageView>(R.id.user_header_phone_iv)!!
val androidx.fragment.app.Fragment.user_header_qq_iv: android.widget.ImageView get() = view!!.findViewById<android.widget.ImageView>(R.id.user_header_qq_iv)!!
val androidx.fragment.app.Fragment.user_header_sina_iv: android.widget.ImageView get() = view!!.findViewById<android.widget.ImageView>(R.id.user_header_sina_iv)!!
val androidx.fragment.app.Fragment.user_header_url_iv: android.widget.ImageView get() = view!!.findViewById<android.widget.ImageView>(R.id.user_header_url_iv)!!
val androidx.fragment.app.Fragment.user_header_wechat_iv: android.widget.ImageView get() = view!!.findViewById<android.widget.ImageView>(R.id.user_header_wechat_iv)!!
