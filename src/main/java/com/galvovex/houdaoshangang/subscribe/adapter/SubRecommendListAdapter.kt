/*
 * Binds subscription recommendations into list rows through a BaseRecyclerAdapter driven by
 * getCount and getView. Each row shows a cover, a title, the context value as subtitle, and a
 * status button. Font sizes come from olderVersion or the config, and covers are not loaded when
 * theme.isWiFi is false. Rows whose columnStyle is 订阅分类 hide the button and open SubMoreActivity
 * on tap; other rows open a detail screen picked by Subscribe_style. The status button leaves
 * items unchanged. It posts a DialogEvent with the toggled state and item id on the default
 * EventBus, so whoever handles that event must update items and refresh.
 */
package com.galvovex.houdaoshangang.subscribe.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.galvovex.common.util.DeviceUtils
import com.galvovex.common.util.Logger
import com.galvovex.common.utils.ViewGrayUtils
import com.galvovex.houdaoshangang.R
import com.galvovex.houdaoshangang.ReaderApplication
import com.galvovex.houdaoshangang.ThemeData
import com.galvovex.houdaoshangang.base.BaseRecyclerAdapter
import com.galvovex.houdaoshangang.common.AppConstants
import com.galvovex.houdaoshangang.common.EventMessages
import com.galvovex.houdaoshangang.digital.utils.ClickUtils
import com.galvovex.houdaoshangang.subscribe.ui.NewSubDetailActivityK
import com.galvovex.houdaoshangang.subscribe.ui.SubDetailActivityK
import com.galvovex.houdaoshangang.subscribe.ui.SubMoreActivity
import com.galvovex.houdaoshangang.util.BitmapUtils
import com.galvovex.houdaoshangang.util.DensityUtils
import com.galvovex.houdaoshangang.util.DrawableUtils
import com.galvovex.houdaoshangang.util.StringUtils
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * items is held by reference and read on every bind, so the caller's later edits appear after a
 * refresh.
 */
class SubRecommendListAdapter(
    private val items: ArrayList<HashMap<String, String>>,
    private val context: Context,
    private val activity: Activity
) : BaseRecyclerAdapter() {

    /**
     * The application context must implement ThemeData, or construction fails with
     * ClassCastException.
     */
    private val theme: ThemeData = ReaderApplication.applicationContext as ThemeData
    private var placeholderDrawable: Drawable? = null
    /**
     * Read once at construction, so a theme color changed later is not picked up by this adapter.
     */
    private val themeColor: Int = ReaderApplication.getInstace().getThemeColor()

    fun getContext(): Context {
        return context
    }

    fun getItems(): ArrayList<HashMap<String, String>>{
        return items
    }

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
        val holder: SubRecommendListHolder
        // A new row inflates the layout and stores its holder in the tag; a reused row reads the
        // holder back.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sub_recommend_list, null)
            holder = SubRecommendListHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as SubRecommendListHolder
        }

        // 占位图
        val imgUrl = AppConstants.imageDir
        // The custom bitmap_md11.png is used only when placeholderImg is set and the file exists.
        // Otherwise holder_big_11 is used. The result lands in the shared field on every bind.
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg)
            && File(imgUrl + "/bitmap_md11.png").exists()
        ) {
            val bitmap = BitmapUtils.decodeFile(imgUrl + "/bitmap_md11.png")
            placeholderDrawable = BitmapDrawable(bitmap)
        } else {
            placeholderDrawable = context.resources.getDrawable(R.drawable.holder_big_11)
        }


        //是否为无图模式
        if (!theme.isWiFi) {
            holder.getCoverView().setImageDrawable(placeholderDrawable)
        } else {
            Glide.with(context)
                .load(items[position]["url"].toString())
                .placeholder(placeholderDrawable)
                .into(holder.getCoverView())
        }
        //灰色模式下置灰
        if (theme.themeGray == 1) {
            ViewGrayUtils.setGray(holder.getCoverView())
        }

        //字号设置
        if (ReaderApplication.getInstace().olderVersion) {
            holder.getTitleView().textSize = 24F
            holder.getSubtitleView().textSize = 16F
        } else {
            holder.getTitleView().textSize =
                ReaderApplication.getInstace().configBean.DetailsSetting.sub_classify_font_size.toFloat()
        }

        holder.getTitleView().text = items[position]["name"].toString()
        holder.getSubtitleView().text = items[position]["context"].toString()

        //分类样式不显示订阅按钮
        val isCategory = "订阅分类".equals(items[position]["columnStyle"].toString())
        if (isCategory) {
            holder.getStatusView().visibility = View.GONE
        } else {
            holder.getStatusView().visibility = View.VISIBLE
            // Only the exact string "false" shows the subscribe label. Any other value, including
            // a missing key, shows the subscribed label.
            if (items[position]["state"].toString().equals("false")){
                holder.getStatusView().text = context.resources.getString(R.string.sub_dy)
                holder.getStatusView().setTextColor(themeColor)
                holder.getStatusView().textSize = if (!ReaderApplication.getInstace().olderVersion) 14F else 17F    //订阅TV字体大些
                // Rounded outline with a 4dp radius and a 0.5dp stroke in themeColor.
                holder.getStatusView().background = DrawableUtils.createRoundRectDrawable(DensityUtils.dp2px(context,4f), themeColor, false, DensityUtils.dp2px(context,0.5f))
            } else {
                holder.getStatusView().text = context.resources.getString(R.string.sub_ydy)
                holder.getStatusView().setTextColor(context.resources.getColor(R.color.text_color_999))
                holder.getStatusView().textSize = if (!ReaderApplication.getInstace().olderVersion) 13F else 17F   //已订阅TV字体小些
                // The cast needs the current background to be a GradientDrawable, or it throws
                // ClassCastException. Its stroke is changed in place and then reassigned.
                val bgDrawable = holder.getStatusView().background as GradientDrawable
                bgDrawable.setStroke(1, context.resources.getColor(R.color.text_color_999))
                holder.getStatusView().background = bgDrawable
            }
        }


        //订阅按钮
        holder.getStatusView().setOnClickListener { onSubscribeClick(this, position, it) }

        //进入专辑或分类
        convertView!!.setOnClickListener { openColumn(isCategory, this, position, it) }
        return convertView!!
    }


    /** 订阅按钮 */
    private fun onSubscribeClick(adapter: SubRecommendListAdapter, position: Int, view: View) {
        //EventBus 通知订阅状态变更
        val isSubscribe = adapter.getItems()[position]["state"].equals("true")
        // The posted state is the opposite of the current one. For example, state "false" with id
        // "12" posts DialogEvent(true, "12", true), and a missing state also posts true. equals on
        // a nullable String returns false for null instead of throwing.
        EventBus.getDefault().post(EventMessages.DialogEvent(!isSubscribe, adapter.getItems()[position]["id"].toString(),true))

    }



    /** 进入专辑 */
    private fun openColumn(
        isCategory: Boolean,
        adapter: SubRecommendListAdapter,
        position: Int,
        v: View
    ) {
        // When the guard reports a fast click, neither screen is started.
        if (ClickUtils.ClickGuard.isFastClick()) {
            return
        }

        // Category rows go to SubMoreActivity with id under both cid and columnID, and skip the
        // Subscribe_style check.
        if (isCategory) {
            //进入订阅分类
            val it = Intent()
            it.setClass(adapter.getContext(), SubMoreActivity::class.java)
            it.putExtra("cid", adapter.getItems()[position]["id"].toString())
            it.putExtra("columnID", adapter.getItems()[position]["id"].toString())
            adapter.getContext().startActivity(it)
        } else {

            // Same extras as the detail path: id as cid, and name as both news_title and
            // columnFullName.
            val it = Intent()
            it.putExtra("cid", adapter.getItems()[position]["id"].toString())
            it.putExtra("news_title", adapter.getItems()[position]["name"].toString())
            it.putExtra("columnFullName", adapter.getItems()[position]["name"].toString())
            // A .gif or .GIF URL gets the resize query without format,webp, while others get the
            // webp form. A null url falls into the webp branch.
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

            // A style of 0 opens SubDetailActivityK, and any other value opens
            // NewSubDetailActivityK.
            if (Subscribe_style == 0) {
                Logger.debug("zzz", "SubDetailActivityK得到订阅的样式值：" + Subscribe_style)
                it.setClass(adapter.getContext(), SubDetailActivityK::class.java)
            } else {
                Logger.debug("zzz", "NewSubDetailActivityK得到订阅的样式值：" + Subscribe_style)
                it.setClass(adapter.getContext(), NewSubDetailActivityK::class.java)
            }

            if (DeviceUtils.isSdkSupported()) {
                adapter.getContext().startActivity(it)
            } else {
                adapter.getContext().startActivity(it)
            }
        }
    }

    /** ViewHolder_Item */
    class SubRecommendListHolder(viewItem: View) {
        private var itemView: View = viewItem

        private lateinit var coverView: ImageView
        private lateinit var titleView: TextView
        private lateinit var subtitleView:TextView
        private lateinit var statusView: TextView


        /**
         * These ids must exist in item_sub_recommend_list, since a null lookup fails the non-null
         * lateinit assignment.
         */
        init {
            titleView = itemView.findViewById(R.id.item_sub_rec_tv1)
            coverView = itemView.findViewById(R.id.item_sub_rec_url)
            subtitleView = itemView.findViewById(R.id.item_sub_rec_tv2)
            statusView = itemView.findViewById(R.id.item_sub_rec_tv3)

        }

        fun getCoverView():ImageView{
            return coverView
        }

        fun getTitleView():TextView{
            return titleView
        }

        fun getSubtitleView():TextView{
            return subtitleView
        }

        fun getStatusView():TextView{
            return statusView
        }


    }



}
