// Stand-in for the Kotlin Android Extensions synthetic views of layout fragment_user_center_jrnsh (no Maven plugin makes them):
// each view id that the Kotlin files use, found with findViewById on the app's R ids.
package kotlinx.android.synthetic.main.fragment_user_center_jrnsh

import com.galvovex.houdaoshangang.R

/**
 * Each read takes the fragment's view afresh and throws NullPointerException through view!! before
 * onCreateView or after onDestroyView, or through the second !! when the id is absent; Kotlin
 * Android Extensions instead caches the views and gives null in those cases.
 */
val androidx.fragment.app.Fragment.feedback_layout: android.view.View get() = view!!.findViewById<android.view.View>(R.id.feedback_layout)!!
val androidx.fragment.app.Fragment.invite_layout: android.view.View get() = view!!.findViewById<android.view.View>(R.id.invite_layout)!!
val androidx.fragment.app.Fragment.my_ask_layout: android.view.View get() = view!!.findViewById<android.view.View>(R.id.my_ask_layout)!!
val androidx.fragment.app.Fragment.my_comment_layout: android.view.View get() = view!!.findViewById<android.view.View>(R.id.my_comment_layout)!!
val androidx.fragment.app.Fragment.right_setting: android.view.View get() = view!!.findViewById<android.view.View>(R.id.right_setting)!!
val androidx.fragment.app.Fragment.store_address_layout: android.view.View get() = view!!.findViewById<android.view.View>(R.id.store_address_layout)!!
val androidx.fragment.app.Fragment.store_collect_layout: android.view.View get() = view!!.findViewById<android.view.View>(R.id.store_collect_layout)!!
val androidx.fragment.app.Fragment.store_order_layout: android.view.View get() = view!!.findViewById<android.view.View>(R.id.store_order_layout)!!
val androidx.fragment.app.Fragment.store_top_img_bg: android.widget.ImageView get() = view!!.findViewById<android.widget.ImageView>(R.id.store_top_img_bg)!!
val androidx.fragment.app.Fragment.store_top_tv: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(R.id.store_top_tv)!!
val androidx.fragment.app.Fragment.top_apply: android.view.View get() = view!!.findViewById<android.view.View>(R.id.top_apply)!!
val androidx.fragment.app.Fragment.top_bg: android.view.View get() = view!!.findViewById<android.view.View>(R.id.top_bg)!!
val androidx.fragment.app.Fragment.top_book: android.view.View get() = view!!.findViewById<android.view.View>(R.id.top_book)!!
val androidx.fragment.app.Fragment.top_collect: android.view.View get() = view!!.findViewById<android.view.View>(R.id.top_collect)!!
val androidx.fragment.app.Fragment.top_course: android.view.View get() = view!!.findViewById<android.view.View>(R.id.top_course)!!
val androidx.fragment.app.Fragment.top_sub: android.view.View get() = view!!.findViewById<android.view.View>(R.id.top_sub)!!
val androidx.fragment.app.Fragment.top_view: android.view.View get() = view!!.findViewById<android.view.View>(R.id.top_view)!!
val androidx.fragment.app.Fragment.user_center_mlv: android.widget.ListView get() = view!!.findViewById<android.widget.ListView>(R.id.user_center_mlv)!!
val androidx.fragment.app.Fragment.zxing_layout: android.view.View get() = view!!.findViewById<android.view.View>(R.id.zxing_layout)!!
