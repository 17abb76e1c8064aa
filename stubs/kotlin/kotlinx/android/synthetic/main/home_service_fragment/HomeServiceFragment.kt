// Stand-in for the Kotlin Android Extensions synthetic views of layout home_service_fragment (no Maven plugin makes them):
// each view id that the Kotlin files use, found with findViewById on the app's R ids.
package kotlinx.android.synthetic.main.home_service_fragment

import com.galvovex.houdaoshangang.R

val androidx.fragment.app.Fragment.layout_column_restrict_error: android.view.View get() = view!!.findViewById<android.view.View>(R.id.layout_column_restrict_error)!!
val androidx.fragment.app.Fragment.layout_error: android.view.View get() = view!!.findViewById<android.view.View>(R.id.layout_error)!!
val androidx.fragment.app.Fragment.restrict_error_tv: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(R.id.restrict_error_tv)!!
val androidx.fragment.app.Fragment.view_error_iv: android.widget.ImageView get() = view!!.findViewById<android.widget.ImageView>(R.id.view_error_iv)!!
val androidx.fragment.app.Fragment.ww_home_service: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.ww_home_service)!!
val androidx.fragment.app.Fragment.avloadingprogressbar: android.view.View get() = view!!.findViewById<android.view.View>(R.id.avloadingprogressbar)!!
