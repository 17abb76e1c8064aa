/*
 * Holds one news column as a flat bean of public fields, filled from server JSON by Gson and
 * marked Serializable. The four static factories are the way in: the two-argument forms first
 * parse a wrapper object with org.json and pull out the text stored under a key, while the
 * one-argument forms hand their text straight to Gson. Gson builds each instance through the
 * implicit no-argument constructor, so field initializers such as the empty columnStyle, the "0"
 * colSubRelID and the -1 topicDetailType act as defaults for keys the JSON omits. The other
 * methods are plain accessors, apart from the derived getColSubRelID and isShowTitle.
 */
package com.galvovex.houdaoshangang.bean;

import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：频道
 */
public class NewColumn implements Serializable {

	/**
	 * A fixed id keeps Java serialization of stored instances working while the field layout stays
	 * compatible; changing it makes streams written with the old id fail to deserialize.
	 */
	private static final long serialVersionUID = -2615921314402899506L;
	public String allowUserGroupID;
	public String columnName;
	public String homePoster;
	public String imgUrl;
	public String imgBigUrl;
	public String imgUrlUncheck;
	public String description;
	public boolean showcolumn;
	public String showColPubTime;
	public String linkUrl;
	public String showColRead;
	public String recommendedPic;//50*50 图片；

	public String version;

	public String channelType;//	栏目分类；

	public int politicsType;
	public String fullColumn;
	/**
	 * Starts as an empty string rather than null, so getColumnStyle returns "" when the JSON has
	 * no columnStyle key.
	 */
	public String columnStyle = "";

	public int tipOffType;//举报
	public int topCount;//宫格布局数量
	public int columnShowStyle;//栏目风格
	public int accessType;//白名单
	public int parentID;//子栏目的ID
	public int linkAppType;//跳转类型，0内部栏目，1小程序栏目
	public String linkmpPath;//跳转小程序初始页面
	public String linkmpUserName;//小程序名称
	public String linkappAndroidpkg;//小程序应用包名
	public int defaultSwitchPostion;//默认切换位置，“0”为默认切换,"1"为宫格切换；
	public String subColumnAlign;//子栏目布局 1为默认，2为正文在左，3正文在右
	public String switchStyle;//切换方式 1默认样式 2顶部切换样式
	public String colNaviType;//切换方式 1默认样式 2顶部切换样式3滚动矩阵
	public int showColumnName;//1显示
	public int bulShowMore;//1是否显示更多
	public String keyword;//关键词

	public int lifeColumnLinNum;//  生活分区:每行栏目个数
	public int lifeColumnRowNum;//  生活分区:每行栏目行数
	public int lifeColumnStyle;//  生活分区栏目样式
	public int isShowRaw;

	/**
	 * Nested entries use ColumnClassifyResponse.ColumnsBean; Gson fills this list from a JSON
	 * array under the same name, and it stays null when that key is absent.
	 */
	public List<ColumnClassifyResponse.ColumnsBean> columns;
	/**
	 * Defaults to false; as a public non-transient field it is still read by Gson from a matching
	 * key and kept by Java serialization.
	 */
	public boolean isClicked;
	public int hasSubColumn;//是否有下级栏目		0-无	1-有
	public int isHide;//	是否隐藏		0：不隐藏            1：隐藏
	public int defaultShow;//默认显示		0：不默认显示        1：默认显示
	public int fixedPosition;//固定位置		-1：不固定            0：首位固定          1：末位固定       (备注：固定位置目前只有二级栏目和一级栏目的第一项才存在的情况)
	public int columnProperty;//	栏目属性		0：一级栏目     1：普通二级栏目       2：自定义二级栏目（“我的收藏”、“历史记录”、“离线内容”、“我要投稿”、“我的投稿”、“我关注的频道”、“推荐频道”、“订阅设置”、“地方频道”、“我订阅的地方频道”、“推荐订阅”、“我关注的专题”、“推荐专题”、“推荐媒体”）
	public String customColumnName;//	自定义栏目名称('我的收藏','历史记录','离线内容','我要投稿','我的投稿','我关注的频道','推荐频道','推荐地方','我订阅的地方频道','订阅设置','推荐订阅')
	public int columnID;//	栏目ID

	public void setColumnID(int columnID) {
		this.columnID = columnID;
	}

	public void setParentID(int parentID) {
		this.parentID = parentID;
	}

	public boolean colSubRelHome = false;//是否是子栏目在首页展示
	/**
	 * Initialized to "0", and getColSubRelID falls back to "0" again when the stored value is
	 * empty, so readers of the getter never see an empty id.
	 */
	public String colSubRelID = "0";//子栏目在首页关联栏目ID
	public String liveAddress;//栏目媒体直播流
	public String liveBackground;//栏目即时直播视频背景
	public  String colLifeBg="";

	/**
	 * The -1 default lies outside the 0 to 2 values listed, so a missing key can be told apart
	 * from a real type 0.
	 */
	public int topicDetailType = -1; // 推荐栏目类型  0列表类型,1详情类型，2退出推荐。
	public  int showCityPlace;//区县划分
	public boolean hasMore=false;

	/**
	 * Returns the stored relation id unless StringUtils.isEmpty reports it empty, in which case
	 * "0" is returned; for example "15" comes back as "15".
	 */
	public String getColSubRelID() {

		return (!StringUtils.isEmpty(colSubRelID)) ? colSubRelID : "0";
	}

	public String getColLifeBg() {
		return colLifeBg;
	}

	public int getLifeColumnStyle() {
		return lifeColumnStyle;
	}

	public void setLifeColumnStyle(int lifeColumnStyle) {
		this.lifeColumnStyle = lifeColumnStyle;
	}

	public String getLiveBackground() {
		return liveBackground;
	}

	public void setLiveBackground(String liveBackground) {
		this.liveBackground = liveBackground;
	}

	public String getLiveAddress() {
		return liveAddress;
	}

	public int getColSubType() {
		return colSubType;
	}

	public void setColSubType(int colSubType) {
		this.colSubType = colSubType;
	}

	//栏目样式：0普通 1图片  5视频
	public int colSubType;

	public int videoType;

	public String getHomePoster() {
		return homePoster;
	}

	public void setHomePoster(String homePoster) {
		this.homePoster = homePoster;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getColNaviType() {
		return colNaviType;
	}

	public String getSubColumnAlign() {
		return subColumnAlign;
	}

	public String getSwitchStyle() {
		return switchStyle;
	}


	public String getLinkmpPath() {
		return linkmpPath;
	}

	public String getLinkmpUserName() {
		return linkmpUserName;
	}

	public String getLinkappAndroidpkg() {
		return linkappAndroidpkg;
	}

	public int getLinkAppType() {
		return linkAppType;
	}

	public int getParentID() {
		return parentID;
	}

	public int getColumnID() {
		return columnID;
	}

	public int getTipOffType() {
		return tipOffType;
	}

	public String getColumnStyle() {
		return columnStyle;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public String getChannelType() {
		return channelType;
	}

	public String getFullColumn() {
		return fullColumn;
	}

	public void setFullColumn(String fullColumn) {
		this.fullColumn = fullColumn;
	}

	public int getVideoType() {
		return videoType;
	}

	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}


	/**
	 * Parses str as a JSON object, reads the value under jsonName as a string and deserializes
	 * that string as an array of columns. A JSONException from malformed str or a missing key is
	 * printed and an empty list is returned; Gson's own runtime parse errors on the inner string
	 * are not caught and reach the caller.
	 */
	public static List<NewColumn> arrayNewColumnFromData(String str, String jsonName) {
		try {
			JSONObject jsonObject = new JSONObject(str);
			// The anonymous TypeToken subclass keeps the generic type ArrayList<NewColumn>, which
			// erasure would otherwise lose, so Gson builds NewColumn elements instead of generic
			// maps.
			Type listType = new TypeToken<ArrayList<NewColumn>>() {
			}.getType();
			// getString throws JSONException when jsonName is absent, which sends control to the
			// catch below.
			return new Gson().fromJson(jsonObject.getString(jsonName), listType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException, giving callers an empty mutable list rather than
		// null on that path.
		return new ArrayList<NewColumn>();
	}

	/**
	 * Same wrapper-and-key lookup as the list form but yields a single column; a JSONException is
	 * printed and null is returned, so callers must check for null, while Gson's parse errors
	 * still propagate.
	 */
	public static NewColumn objectFromData(String str, String jsonName) {

		try {
			JSONObject jsonObject = new JSONObject(str);
			return new Gson().fromJson(jsonObject.getString(jsonName), NewColumn.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Deserializes str directly as a JSON array of columns with no try block, so malformed input
	 * throws Gson's unchecked exception to the caller, unlike the keyed overload, which returns an
	 * empty list on JSON errors.
	 */
	public static List<NewColumn> arrayNewColumnFromData(String str) {

		Type listType = new TypeToken<ArrayList<NewColumn>>() {
		}.getType();

		return new Gson().fromJson(str, listType);
	}

	/**
	 * Deserializes str directly as one column object; catching Exception covers Gson's unchecked
	 * parse errors, which are swallowed without logging and turned into null.
	 */
	public static NewColumn objectFromData(String str) {

		try {
			return new Gson().fromJson(str, NewColumn.class);
		} catch (Exception e) {
			return null;
		}
	}

	public boolean isShowcolumn() {
		return showcolumn;
	}

	public void setShowcolumn(boolean showcolumn) {
		this.showcolumn = showcolumn;
	}

	public boolean isClicked() {
		return isClicked;
	}

	public void setClicked(boolean clicked) {
		isClicked = clicked;
	}

	/**
	 * Defaults to false; like isClicked it is public and non-transient, so Gson and Java
	 * serialization both handle it.
	 */
	public boolean isChosenColumn;


	/**
	 * True only when showColumnName is exactly 1; the default 0 for an absent key and any other
	 * value give false.
	 */
	public boolean isShowTitle() {
		return showColumnName == 1;
	}


	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}


	public String getImgBigUrl() {
		return imgBigUrl;
	}

	public void setImgBigUrl(String imgBigUrl) {
		this.imgBigUrl = imgBigUrl;
	}

	public boolean isChosenColumn() {
		return isChosenColumn;
	}

	public void setChosenColumn(boolean chosenColumn) {
		isChosenColumn = chosenColumn;
	}

	public int getIsHide() {
		return isHide;
	}

	public void setIsHide(int isHide) {
		this.isHide = isHide;
	}

	public int getFixedPosition() {
		return fixedPosition;
	}

	public void setFixedPosition(int fixedPosition) {
		this.fixedPosition = fixedPosition;
	}

	@Override
	public String toString() {
		// Includes only columnName, isHide and fixedPosition; other fields, columnID among them,
		// are left out of the text.
		return "NewColumn{" +
				"columnName='" + columnName + '\'' +
				", isHide=" + isHide +
				", fixedPosition=" + fixedPosition +
				'}';
	}


	public int getColumnProperty() {
		return columnProperty;
	}

	public void setColumnProperty(int columnProperty) {
		this.columnProperty = columnProperty;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgUrlUncheck() {
		return imgUrlUncheck;
	}

	public void setImgUrlUncheck(String imgUrlUncheck) {
		this.imgUrlUncheck = imgUrlUncheck;
	}

	public int getIsShowRaw() {
		return isShowRaw;
	}

	public void setIsShowRaw(int isShowRaw) {
		this.isShowRaw = isShowRaw;
	}

	public int getDefaultSwitchPostion() {
		return defaultSwitchPostion;
	}

	public void setDefaultSwitchPostion(int defaultSwitchPostion) {
		this.defaultSwitchPostion = defaultSwitchPostion;
	}

	public int getPoliticsType() {
		return politicsType;
	}

	public void setPoliticsType(int politicsType) {
		this.politicsType = politicsType;
	}

	public int getHasSubColumn() {
		return hasSubColumn;
	}

	public void setHasSubColumn(int hasSubColumn) {
		this.hasSubColumn = hasSubColumn;
	}

	public int getDefaultShow() {
		return defaultShow;
	}

	public void setDefaultShow(int defaultShow) {
		this.defaultShow = defaultShow;
	}


	public int getLifeColumnLinNum() {
		return lifeColumnLinNum;
	}

	public void setLifeColumnLinNum(int lifeColumnLinNum) {
		this.lifeColumnLinNum = lifeColumnLinNum;
	}

	public int getLifeColumnRowNum() {
		return lifeColumnRowNum;
	}

	public void setLifeColumnRowNum(int lifeColumnRowNum) {
		this.lifeColumnRowNum = lifeColumnRowNum;
	}

	public String getShowColRead() {
		return showColRead;
	}

	public void setShowColRead(String showColRead) {
		this.showColRead = showColRead;
	}

	public String getShowColPubTime() {
		return showColPubTime;
	}

	public void setShowColPubTime(String showColPubTime) {
		this.showColPubTime = showColPubTime;
	}

	public int getTopicDetailType() {
		return topicDetailType;
	}

	public void setTopicDetailType(int topicDetailType) {
		this.topicDetailType = topicDetailType;
	}

	public boolean isColSubRelHome() {
		return colSubRelHome;
	}

	public void setColumnStyle(String columnStyle) {
		this.columnStyle = columnStyle;
	}

	public void setColSubRelID(String colSubRelID) {
		this.colSubRelID = colSubRelID;
	}

	public void setTipOffType(int tipOffType) {
		this.tipOffType = tipOffType;
	}

	public void setColSubRelHome(boolean colSubRelHome) {
		this.colSubRelHome = colSubRelHome;
	}


	public void setLiveAddress(String liveAddress) {
		this.liveAddress = liveAddress;
	}

	public void setColLifeBg(String colLifeBg) {
		this.colLifeBg = colLifeBg;
	}

	public int getTopCount() {
		return topCount;
	}

	public void setTopCount(int topCount) {
		this.topCount = topCount;
	}

	public void setColNaviType(String colNaviType) {
		this.colNaviType = colNaviType;
	}

	public void setSubColumnAlign(String subColumnAlign) {
		this.subColumnAlign = subColumnAlign;
	}

	public void setSwitchStyle(String switchStyle) {
		this.switchStyle = switchStyle;
	}

	public void setLinkmpPath(String linkmpPath) {
		this.linkmpPath = linkmpPath;
	}

	public void setLinkmpUserName(String linkmpUserName) {
		this.linkmpUserName = linkmpUserName;
	}

	public void setLinkappAndroidpkg(String linkappAndroidpkg) {
		this.linkappAndroidpkg = linkappAndroidpkg;
	}

	public void setLinkAppType(int linkAppType) {
		this.linkAppType = linkAppType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}


}
