/*
 * Binds a list of string maps with the keys id, url, name, context and time to list rows, and
 * opens a subscription detail screen when a row is tapped. getView reuses rows through a holder
 * kept in the view's tag and fills in the title, summary and time text. It then picks a
 * placeholder drawable and loads the row image with Glide only when the theme data reports Wi-Fi.
 * Each row's click listener captures its position and calls onItemClick, which builds the intent
 * extras from that same map. The adapter reads dataList directly, so the owner must call
 * notifyDataSetChanged after changing the list.
 */
package com.galvovex.houdaoshangang.subscribe.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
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
import java.util.ArrayList
import java.util.HashMap

class SubMyListAdapter(val dataList: ArrayList<HashMap<String, String>>, val context: Context, private val activity: Activity) : BaseAdapter() {
    /**
     * Application context cast to ThemeData; its placeholder, Wi-Fi and gray flags are read again
     * on every bind.
     */
    private var themeData: ThemeData = ReaderApplication.applicationContext as ThemeData
    /**
     * Shared by all rows and replaced on every getView call, so it always holds the drawable
     * chosen for the most recent bind.
     */
    private var defaultDrawable: Drawable? = null
    /**
     * Drops fast repeated taps, then opens the detail screen with the row's id as cid, its name as
     * both the title and the full column name, and its image URL plus a resize query as logourl.
     */
    private fun onItemClick(position: Int, v: View?) {
        if (ClickUtils.isFastClick())
            return
        val newIntent = Intent()
        newIntent.putExtra("cid", dataList[position]["id"].toString())
        newIntent.putExtra("news_title", dataList[position]["name"].toString())
        newIntent.putExtra("columnFullName", dataList[position]["name"].toString())
        var urlParam: String
        // The two suffixes differ only in the webp format step, which GIF URLs skip; for example
        // "a/b.GIF" gets the shorter suffix, while "a/b.png" or a missing url gets the webp one.
        urlParam = if (dataList[position]["url"] == null || !dataList[position]["url"]!!.contains(".gif") && !dataList[position]["url"]!!.contains(".GIF")) {
            "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"
        } else {
            "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1"
        }
        newIntent.putExtra("logourl", dataList[position]["url"] + urlParam)
        // A configured style of 0 opens SubDetailActivityK; any other value opens
        // NewSubDetailActivityK.
        val subScribeStyle: Int = ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style
        if (subScribeStyle == 0) {
            Logger.debug("zzz", "SubDetailActivityK得到订阅的样式值：$subScribeStyle")
            newIntent.setClass(context, SubDetailActivityK::class.java)
        } else {
            Logger.debug("zzz", "NewSubDetailActivityK得到订阅的样式值：$subScribeStyle")
            newIntent.setClass(context, NewSubDetailActivityK::class.java)
        }
        if (DeviceUtils.isNewerApi())
            context.startActivity(newIntent)
        else {
            context.startActivity(newIntent)
        }
    }

    override fun getCount(): Int {
        return dataList.size
    }

    override fun getItem(position: Int): Any {
        return dataList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: SubMyListHolder
        val convert: View
        // Holder pattern: a new row is inflated and its holder stored in the tag, while a recycled
        // row gets its holder back from the tag.
        if (convertView == null) {
            convert = LayoutInflater.from(context).inflate(R.layout.item_sub_my_list, parent, false)
            holder = SubMyListHolder(convert)
            convert.tag = holder
        } else {
            convert = convertView
            holder = convert.tag as SubMyListHolder
        }

        // In older-version mode the text is enlarged to 24, 16 and 14.
        if (ReaderApplication.getInstace().olderVersion) {
            holder.mTvTitle.textSize = 24.0f
            holder.mTvContext.textSize = 16.0f
            holder.mTvTime.textSize = 14.0f
        }

        holder.mTvTitle.text = dataList[position]["name"].toString()
        holder.mTvContext.text = dataList[position]["context"].toString()
        holder.mTvTime.text = dataList[position]["time"].toString()

        val mThemeFile = AppConstants.themeFilePath
        // A placeholder image file in the theme folder is used only when the theme names a
        // placeholder and that file exists; otherwise the bundled holder_big_11 drawable is used.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && File("$mThemeFile/bitmap_md11.png").exists()) {
            defaultDrawable = BitmapDrawable(BitmapUtils.decodeFile("$mThemeFile/bitmap_md11.png"))
        } else
            defaultDrawable = context.resources.getDrawable(R.drawable.holder_big_11)

        // Without Wi-Fi only the placeholder is shown and no network image is requested.
        if (!themeData.isWiFi) {
            holder.imageView.setImageDrawable(defaultDrawable)
        } else {
            Glide.with(context).load(dataList[position]["url"]).placeholder(defaultDrawable).into(holder.imageView)
            // A themeGray value of 1 applies the gray filter to the loaded image.
            if (themeData.themeGray == 1) {
                ViewGrayUtils.setGray(holder.imageView)
            }
        }
        holder.dividerView.visibility = View.VISIBLE

        // The listener is set again on every bind, so a recycled row opens the item at its current
        // position.
        convert.setOnClickListener { v -> onItemClick(position, v) }

        return convert
    }

    /**
     * Looks up the row's five child views once per inflated row, so later binds skip the
     * findViewById calls.
     */
    class SubMyListHolder(viewItem: View) {
        private var itemView: View = viewItem

        val mTvTitle: TextView = itemView.findViewById(R.id.item_sub_my_tv1)
        val imageView: ImageView = itemView.findViewById(R.id.item_sub_my_url)
        val mTvContext: TextView = itemView.findViewById(R.id.item_sub_my_tv2)
        val mTvTime: TextView = itemView.findViewById(R.id.item_sub_my_tv3)
        val dividerView: View = itemView.findViewById(R.id.item_sub_my_v)
    }
}
