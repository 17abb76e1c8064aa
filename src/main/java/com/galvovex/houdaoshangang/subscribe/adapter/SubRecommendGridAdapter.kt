/*
 * Binds subscription recommendations, each a string map read by the keys name, url, id and state,
 * into grid cells through a BaseAdapter. getView either inflates a cell or reuses one along with
 * its tag-stored holder. It then loads the cover with Glide over a placeholder, grays it in gray
 * mode and draws the subscribe button from the state value. A cover tap opens a detail screen
 * chosen by the configured Subscribe_style. A button tap only passes the position to the caller's
 * OnSubscribeClickListener, since nothing in this adapter writes to items.
 */
package com.galvovex.houdaoshangang.subscribe.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.galvovex.common.util.DeviceUtils
import com.galvovex.common.util.Logger
import com.galvovex.common.utils.ViewGrayUtils
import com.galvovex.houdaoshangang.R
import com.galvovex.houdaoshangang.ReaderApplication
import com.galvovex.houdaoshangang.ThemeData
import com.galvovex.houdaoshangang.common.AppConstants
import com.galvovex.houdaoshangang.digital.utils.ClickUtils
import com.galvovex.houdaoshangang.subscribe.ui.NewSubDetailActivityK
import com.galvovex.houdaoshangang.subscribe.ui.SubDetailActivityK
import com.galvovex.houdaoshangang.util.BitmapUtils
import com.galvovex.houdaoshangang.util.StringUtils
import java.io.File

/**
 * items is kept by reference, so changes the caller makes to the list show up on the next getView.
 */
class SubRecommendGridAdapter(
    private val items: ArrayList<HashMap<String, String>>,
    private val context: Context,
    private val activity: Activity,
    private val listener: OnSubscribeClickListener
) : BaseAdapter() {

    /**
     * The application context must implement ThemeData; otherwise this cast throws when the
     * adapter is constructed.
     */
    private val theme: ThemeData = ReaderApplication.applicationContext as ThemeData
    /**
     * Rebuilt on every getView and shared by all cells, so it holds whichever drawable the latest
     * bind chose.
     */
    private var placeholderDrawable: Drawable? = null

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: SubRecommendGridHolder
        // findViewById runs once per inflated cell; reused cells get their holder back from the
        // tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sub_recommend_grid, null)
            holder = SubRecommendGridHolder(convertView)
            convertView.setTag(holder)
        } else {
            holder = convertView.tag as SubRecommendGridHolder
        }

        // A missing name key shows the text "null", because toString on a null value yields that
        // string.
        holder.getTitleView().text = items[position]["name"].toString()

        //展示默认占位图
        val imgUrl = AppConstants.imageDir
        // The custom placeholder is used only when theme.placeholderImg is non-empty and
        // bitmap_md11.png exists in imageDir. Otherwise the bundled holder_big_11 is used. The
        // file is decoded again on every bind.
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg)
            && File(imgUrl + "/bitmap_md11.png").exists()
        ) {
            val bitmap = BitmapUtils.decodeFile(imgUrl + "/bitmap_md11.png")
            placeholderDrawable = BitmapDrawable(bitmap)
        } else {
            placeholderDrawable = context.resources.getDrawable(R.drawable.holder_big_11)
        }
        holder.getCoverView().scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(context)
            .load(items[position]["url"].toString())
            .placeholder(placeholderDrawable)
            .into(holder.getCoverView())

        //灰色模式下置灰
        if (theme.themeGray == 1) {
            ViewGrayUtils.setGray(holder.getCoverView())
        }

        //进入订阅专辑
        holder.getCoverView().setOnClickListener { openDetail(this, position, it) }



        for (map in items) {
            Logger.info("========position=" + position, items[position]["state"].toString())
        }

        //判断订阅状态
        if (items.get(position)["state"] == "true") {
            Glide.with(context)
                .load(R.drawable.icon_sub_yes)
                .placeholder(R.drawable.icon_sub_yes)
                .into(holder.getIconView())
            val bgDrawable = GradientDrawable()
            val themeGray = theme.themeGray
            // A themeGray of 1 gives grey, 0 gives theme.themeColor, and any other value gives the
            // configured theme_color. Color.parseColor throws IllegalArgumentException on a
            // malformed color string.
            if (themeGray == 1) {
                bgDrawable.setStroke(1, context.resources.getColor(R.color.one_key_grey))
                bgDrawable.setColor(context.resources.getColor(R.color.one_key_grey))
            } else if (themeGray == 0) {
                bgDrawable.setStroke(1, Color.parseColor(theme.themeColor))
                bgDrawable.setColor(Color.parseColor(theme.themeColor))
            } else {
                bgDrawable.setStroke(
                    1,
                    Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)
                )
                bgDrawable.setColor(
                    Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)
                )
            }
            // GradientDrawable takes this radius in pixels, not dp.
            bgDrawable.cornerRadius = 4f
            holder.getLayoutView().background = bgDrawable
        } else {
            Glide.with(context)
                .load(R.drawable.icon_sub_add)
                .placeholder(R.drawable.icon_sub_add)
                .into(holder.getIconView())
            holder.getLayoutView().background =
                context.resources.getDrawable(R.drawable.sub_rec_add_bg)
        }


        //订阅按钮
        holder.getLayoutView().setOnClickListener { onSubscribeClick(this, position, it) }
        return convertView!!
    }

    fun getContext(): Context {
        return context
    }

    fun getItems(): ArrayList<HashMap<String,String>>{
        return items
    }

    fun getListener():OnSubscribeClickListener{
        return listener
    }

    /** 进入订阅详情 */
    private fun openDetail(adapter: SubRecommendGridAdapter, position: Int, v: View) {
        // When the guard reports a fast click, the method ends before any Intent is built.
        if (ClickUtils.ClickGuard.isFastClick()) {
            return
        }
        val it = Intent()
        // id is passed as cid. name is passed as both news_title and columnFullName.
        it.putExtra("cid", adapter.getItems()[position]["id"].toString())
        it.putExtra("news_title", adapter.getItems()[position]["name"].toString())
        it.putExtra("columnFullName", adapter.getItems()[position]["name"].toString())
        // An image-processing query is appended to url. A URL ending in .gif or .GIF gets it
        // without the trailing format,webp part, and every other URL gets the webp form. A null
        // url still takes the webp branch, giving "null" plus the suffix.
        it.putExtra(
            "logourl",
            adapter.getItems()[position]["url"] +
                    if (adapter.getItems()[position]["url"] != null &&
                        (adapter.getItems()[position]["url"]!!.endsWith(".gif") ||
                                adapter.getItems()[position]["url"]!!.endsWith(".GIF"))
                    )
                        "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1"
                    else
                        "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"
        )

        // 跳转不同样式的订阅详情
        val Subscribe_style: Int =
            ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style

        // A style of 0 opens SubDetailActivityK, and any other value opens NewSubDetailActivityK.
        if (Subscribe_style == 0){
            Logger.debug("zzz","SubDetailActivityK得到订阅的样式值："+Subscribe_style)
            it.setClass(adapter.getContext(), SubDetailActivityK::class.java)
        } else {
            Logger.debug("zzz","NewSubDetailActivityK得到订阅的样式值："+Subscribe_style)
            it.setClass(adapter.getContext(), NewSubDetailActivityK::class.java)
        }

        if (DeviceUtils.isSdkSupported()) {
            adapter.getContext().startActivity(it)
        } else {
            adapter.getContext().startActivity(it)
        }
    }

    //订阅点击回调
    interface OnSubscribeClickListener {
        /**
         * Receives the index into items of the tapped cell.
         */
        fun onClick2(position: Int)
    }

    /** ViewHolder */
    class SubRecommendGridHolder(viewItem: View) {
        private var itemView: View = viewItem

        private lateinit var coverView: ImageView
        private lateinit var titleView: TextView
        private lateinit var layoutView:LinearLayout
        private lateinit var iconView: ImageView

        /**
         * Each id must exist in item_sub_recommend_grid; a missing view makes the non-null
         * assignment fail here.
         */
        init {
            titleView = itemView.findViewById(R.id.item_sub_rec_tv1)
            coverView = itemView.findViewById(R.id.item_sub_rec_url)
            layoutView = itemView.findViewById(R.id.item_sub_rec_lay)
            iconView = itemView.findViewById(R.id.item_sub_rec_iv)
        }



        fun getCoverView():ImageView{
            return coverView
        }

        fun getIconView():ImageView{
            return iconView
        }

        fun getLayoutView():LinearLayout{
            return layoutView
        }

        fun getTitleView():TextView{
            return titleView
        }
    }


    private fun onSubscribeClick(adapter: SubRecommendGridAdapter, position: Int, v: View) {
        if (adapter.getListener() != null) {
            adapter.getListener()?.onClick2(position)
        }
    }


}
