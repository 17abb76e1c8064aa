package com.galvovex.houdaoshangang.newsdetail;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.newsdetail.bean.SeeLiving;
import com.galvovex.houdaoshangang.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.houdaoshangang.newsdetail.live.LiveDetailPresenter;
import com.galvovex.houdaoshangang.newsdetail.listener.LivingEventListener;
import com.galvovex.houdaoshangang.pay.payment.PayCallback;
import com.galvovex.houdaoshangang.share.ApiConfig;
import com.galvovex.houdaoshangang.share.ShareCallback;
import com.galvovex.houdaoshangang.share.ShareHelper;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;
import com.galvovex.houdaoshangang.widget.ToastHelper;
import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LivingListItemDetailActivity extends CommentBaseActivity implements
		View.OnClickListener, ViewPager.i, PayCallback, LivingEventListener{

	@BindView(R.id.channel_recyclerView)
	RecyclerView channelRecyclerView;
	RecyclerView bottomChannelView;
	@BindView(R.id.content_init_progressbar)
	MaterialProgressBar contentInitProgressbar;

	public String columnFullName;
	@BindView(R.id.layout_living_content)
	public LinearLayout layoutLivingContent;
	//服务器返回数据异常显示
	@BindView(R.id.layout_error)
	public LinearLayout layoutError;
	AliyunVodPlayerView playerView;
	Column column;

	boolean channelBarVisible = true;
	boolean isChannelHidden = false;
	boolean channelHidden = false;

	private String commentColumnName = "";
	private String payAmount = "0.66";// 默认打赏多少钱
	Pattern amountPattern;// 输入限制
	private boolean canShare = true;
	private String shareTitle;
	private String shareDescription;
	private String shareLink;
	private String liveKey;
	private String shareTag;
	private String shareAuthor;
	private String savedLinkId;
	private int columnId;
	private String liveRoomId;
	private DetailLivingFragment livingFragment;
	private SeeLiving seeLiving;
	private LiveDetailPresenter detailPresenter;

	private GradientDrawable lineDrawable;
	private GradientDrawable lineBgDrawable;

	private MediaProjectionManager mediaProjectionManager;
	private String sharePic;

	private Bitmap screenshotBitmap;
	private View placeholderView;

	@Override
	public void showError(String errorMsg) {
		Logger.d("living", "showError" + errorMsg);
		// On a server error the content is hidden and the error layout takes its place.
		layoutLivingContent.setVisibility(View.GONE);
		layoutError.setVisibility(View.VISIBLE);
	}


	/**
	 * 配置播放源 直播时必须要为UrlSource类型
	 */
	public void setPlaySource(String liveUrl) {
		UrlSource urlSource = new UrlSource();
		// The URL is recorded even when no player view exists yet.
		currentUrl = liveUrl;
		urlSource.setUri(liveUrl);
		// Timeout is 30000 ms with 5 retries. The config is written back before the source is
		// handed to the player.
		if(playerView != null) {
			PlayerConfig mPlayerConfig = playerView.getPlayerConfig();
			mPlayerConfig.mNetworkTimeout = 30000;
			mPlayerConfig.mNetworkRetryCount = 5;
			playerView.setPlayerConfig(mPlayerConfig);

			urlSource.setTitle("");
			playerView.K0(urlSource,false);
		}
		if(playerView != null && playerView.getPlayerView() != null && playerView.getmControlView() != null){
			playerView.getPlayerView().setVisibility(View.GONE);
			playerView.getmControlView().C(ViewAction.HideType.Normal);
			// When the channel bar is shown, the bottom channel list appears unless it was hidden.
			// Otherwise the top list is hidden unless channelHidden is set.
			if(channelBarVisible){
				if(bottomChannelView != null && !isChannelHidden){
					bottomChannelView.setVisibility(View.VISIBLE);
				}
			}else if(!channelHidden){
				channelRecyclerView.setVisibility(View.GONE);
			}
		}
	}

	private String currentUrl = "";

	/**
	 * 配置播放源 直播时必须要为UrlSource类型
	 */
	public void setPlaySources(String liveUrl, String title) {
		currentUrl = liveUrl;
		UrlSource urlSource = new UrlSource();
		urlSource.setUri(liveUrl);
		if(playerView != null) {
			PlayerConfig mPlayerConfig = playerView.getPlayerConfig();
			mPlayerConfig.mNetworkTimeout = 30000;
			mPlayerConfig.mNetworkRetryCount = 5;
			playerView.setPlayerConfig(mPlayerConfig);

			urlSource.setTitle(title);
			playerView.K0(urlSource,false);

			playerView.getmControlView().M(true);
			playerView.getmControlView().setTitleTxt(title);
		}
	}

	public void setProgressVisible(final int visible) {
		// The call is ignored, visibility included, unless theme data with a theme color is
		// present.
		if( themeData !=null) {
			final String theme = themeData.themeColor;
			if(theme != null) {
				// themeGray == 1 means a grey tint instead of the theme color.
				if(themeData.themeGray == 1) {
					contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
				}else {
					contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(theme)));
				}
				contentInitProgressbar.setVisibility(visible);
			}
		}
	}

	public void setTvLineStyle(boolean isChooseTv, TextView tvContentTitle){
		if(isChooseTv){
			// setCompoundDrawables uses each drawable's existing bounds, so both line drawables
			// need bounds set beforehand.
			tvContentTitle.setCompoundDrawables(null, null, null, lineDrawable);
		}else {
			tvContentTitle.setCompoundDrawables(null, null, null, lineBgDrawable);
		}
	}

	public void shareShow() {
		liveRoomId = ApiConfig.getInstance().getBaseUrl() + "/live_detail?newsid=" + seeLiving.fileId + "_sdgtjt";

		String content;
		if (livingFragment != null){
			livingFragment.updateShareContent();
		}else {
			content = seeLiving.content;
		}

		// Share content priority: sharePic, then the fragment's content refreshed above, then the
		// live item's own content.
		if (!StringUtils.isEmpty(sharePic)) {
			content = sharePic;
		}else if (livingFragment != null){
			content = livingFragment.getShareContent();
		}else {
			content = seeLiving.content;
		}

		// The dialog is built once and reused, so later calls show the title, link and content
		// captured the first time.
		if(shareAlertDialog == null) {
			shareAlertDialog = new NewShareAlertDialogRecyclerview(context,
					seeLiving.title,
					column==null?-1:column.columnId,
					columnFullName,
					delHTMLTag(commentColumnName),
					"2",
					"10",
					content, liveRoomId, "" + seeLiving.fileId,
					seeLiving.linkID + "", null, new ShareCallback() {
				@Override
				public void onShare(String shareTitle, String shareDescription, String shareLink, String liveKey, String shareTag, String shareAuthor, String savedLinkId) {

					LivingListItemDetailActivity.this.shareTitle = shareTitle;
					LivingListItemDetailActivity.this.shareDescription = shareDescription;
					LivingListItemDetailActivity.this.shareLink = shareLink;
					LivingListItemDetailActivity.this.liveKey = liveKey;
					LivingListItemDetailActivity.this.shareTag = shareTag;
					LivingListItemDetailActivity.this.shareAuthor = shareAuthor;
					LivingListItemDetailActivity.this.savedLinkId = savedLinkId;

					// From Lollipop on, a screen-capture permission is requested. The result comes
					// back to onActivityResult with request code 221.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						mediaProjectionManager = (MediaProjectionManager) getSystemService("media_projection");
						startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 221);
					} else {
						distroyWxBitmap(new EventMessages.ApiResultEvent(false,""));
						int w = getWindow().getDecorView().getRootView().getWidth();
						int h = getWindow().getDecorView().getRootView().getHeight();
						screenshotBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
						placeholderView = getWindow().getDecorView().getRootView();
						// The drawing cache must be enabled and built before getDrawingCache
						// returns the decor view's pixels.
						placeholderView.setDrawingCacheEnabled(true);
						placeholderView.buildDrawingCache();
						screenshotBitmap = placeholderView.getDrawingCache();
						ShareHelper.shareScreenshot(context,
								LivingListItemDetailActivity.this.shareTitle,
								LivingListItemDetailActivity.this.shareDescription,
								LivingListItemDetailActivity.this.shareLink,
								LivingListItemDetailActivity.this.liveKey,
								LivingListItemDetailActivity.this.shareTag,
								BitmapUtils.encode(LivingListItemDetailActivity.this.screenshotBitmap),
								LivingListItemDetailActivity.this.shareAuthor,
								LivingListItemDetailActivity.this.savedLinkId,
								column,
								""+ columnId);
					}
				}
			});
			shareAlertDialog.init(this, false);
			shareAlertDialog.setShareType("6");
			// The poster option is removed when the detail settings disable news posters.
			if (!readApp.configBean.DetailsSetting.isShowNewsPoster) {
				shareAlertDialog.hidePoster();
			}
		}
		shareAlertDialog.show();
	}

	public void showPayDialog() {
		final MaterialDialog dialog = new MaterialDialog.Builder(context)
				.customView(R.layout.home_pay_view2, false).c(false)
				.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
				.z();
		Window window = dialog.getWindow();
		if (window != null) {
			// A transparent window background lets the custom layout's own shape show.
			window.setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
		}
		View view = dialog.j();
		if (view != null) {
			ImageView ivIcon = (ImageView) view.findViewById(R.id.pay_view_iv);

			final EditText etAmountTv2 = (EditText) view.findViewById(R.id.pay_view_amount_tv2);

			final EditText etAmountTv = (EditText) view.findViewById(R.id.pay_view_amount_tv);
			Double amountD = Double.parseDouble(payAmount);
			// new BigDecimal(0.66) is not exactly 0.66, so scaling to 2 places with HALF_UP turns
			// it back into "0.66" for display.
			etAmountTv.setText("" + new BigDecimal(amountD).setScale(2, BigDecimal.ROUND_HALF_UP));
			// 输入自定义金额的情况
			etAmountTv.setFilters(new InputFilter[]{new InputFilter() {

				// Returning "" rejects the typed text and returning dest.subSequence(dstart, dend)
				// keeps the replaced range as it was, so the edit does nothing. The final return
				// keeps the replaced text and appends the input after it.
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
										   int dend) {

					String amount = source.toString();
					String destStr = dest.toString();

					// An empty source is a deletion, and returning "" lets it go through.
					if (TextUtils.isEmpty(amount)) {
						return "";
					}
					amountPattern = Pattern.compile("([0-9]|\\.)*");
					Matcher m = amountPattern.matcher(source);
					if (destStr.contains("."))// 如果已经有了小数点,不再输入小数点
					{
						if (!m.matches()) {
							return "";
						} else {
							if (".".equals(source)) {
								return "";
							}
							// 限制不能大于10000
							double destD = Double.parseDouble((destStr + amount));
							if (destD > 10000) {
								return dest.subSequence(dstart, dend);
							}

							// Distance from the dot to the edit end, e.g. "12.5" with dend 4 gives
							// 4 - 2 = 2.
							int dotDistance = dend - destStr.indexOf(".");
							if (dest.toString() != null && dest.toString().length() > 0
									&& dest.toString().contains(".")) {
								String[] parts = dest.toString().split("\\.");
								if (dstart <= dest.toString().indexOf(".")) {
									// 整数部分不能大于10000
									if (dend > 0) {
										String integerPart = parts[0];
										int insertAt = dend - 1;
										// Rebuilds the integer part with the input placed at dend
										// - 1, e.g. parts[0] "999", dend 2, typing "9" gives
										// "9"+"9"+"99" = 9999, which is allowed; 10000.x is not.
										if (Double.parseDouble(integerPart.substring(0, insertAt) + amount
												+ parts[0].substring(insertAt, parts[0].length())) > 10000) {
											return "";
										}
									}
								} else if (parts.length > 1 && parts[parts.length - 1].length() >= 2) {
									// 小数位数不超过2位
									return "";
								}
							}

							if (dotDistance > 10) {
								return dest.subSequence(dstart, dend);
							}
						}
					} else// 如果是新输入的
					{
						// A leading "." becomes "0.", so the field never starts with a bare dot.
						if (source.equals(".") && dest.toString().length() == 0) {
							return "0.";
						}

						if (dest.toString() != null && dest.toString().length() > 0
								&& Double.parseDouble(dest.toString()) > 10000) {
							return "";
						}

						// 不超过10000
						String[] dests = dest.toString().split("\\.");
						if (dstart <= dest.toString().indexOf(".")) {
							if (dest.toString() != null && dest.toString().length() > 0
									&& Double.parseDouble(dest.toString()) > 10000) {
								return dest.subSequence(dstart, dend);
							}

						} else {
							if (dests.length > 1 && dests[dests.length - 1].length() >= 2) {
								return "";
							}
							// A dot typed more than two characters before the end would leave over
							// two decimals, so it is refused.
							if (source.equals(".") && (dest.toString().length() - dstart > 2)) {
								return "";
							}
						}
					}
					// 限制总长度不超过10位
					if ((destStr + amount).length() > 10)// 长度控制
					{
						return dest.subSequence(dstart, dend);
					}

					// 限制不能大于10000
					double destD = Double.parseDouble((destStr + amount));
					if (destD > 10000) {
						return dest.subSequence(dstart, dend);
					}
					return dest.subSequence(dstart, dend) + amount;
				}
			}});

			ImageView ivClose = (ImageView) view.findViewById(R.id.pay_view_close_iv);
			ivClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			final TextView tvSure = (TextView) view.findViewById(R.id.pay_view_sure_tv);
			tvSure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					payAmount = etAmountTv.getText().toString().trim();
					if (!StringUtils.isEmpty(payAmount)) {
						if (payAmount.contains(",")) {
							payAmount.replaceAll("\\,", "");
							// Strips grouping commas before parsing, e.g. "1,000.50" becomes
							// "1000.50".
							String[] str1 = payAmount.split("\\,");
							String str2 = "";
							for (int i = 0; i < str1.length; i++) {
								str2 += str1[i];
							}
							payAmount = str2;
						}
						double payAmountDouble = Double.valueOf(payAmount);

						// Only amounts in (0, 9999.99] close the dialog. The filter lets 10000
						// through, but confirming it does nothing.
						if (payAmountDouble <= 0) {
							ToastHelper.show(context, context.getResources().getString(R.string.pay_no_amount_tip));
						} else if (payAmountDouble > 0 && payAmountDouble <= 9999.99) {
							dialog.dismiss();
							// Login is started only when no account is present. Both flags tell
							// the login flow it came from a detail page and should redirect back.
							if (getAccountInfo() == null) {
								Bundle bundle = new Bundle();
								bundle.putBoolean("isdetail", true);
								bundle.putBoolean("isRedirectLogin", true);
								new OneKeyLoginHelper(LivingListItemDetailActivity.this, context, bundle);
							}
						}
					} else {
						ToastHelper.show(context, context.getResources().getString(R.string.pay_no_amount_tip));
					}
				}
			});
			TextView cancelPay = (TextView) view.findViewById(R.id.pay_view_cancel_tv);
			cancelPay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			// With grey theme, saturation 0 turns the icon greyscale and all texts use the grey
			// color.
			if (themeData.themeGray == 1) {
				ColorMatrix cm = new ColorMatrix();
				cm.setSaturation(0);
				ivIcon.setColorFilter(new ColorMatrixColorFilter(cm));
				etAmountTv.setTextColor(context.getResources().getColor(R.color.one_key_grey));
				etAmountTv2.setTextColor(context.getResources().getColor(R.color.one_key_grey));
				cancelPay.setTextColor(context.getResources().getColor(R.color.one_key_grey));
				tvSure.setTextColor(context.getResources().getColor(R.color.one_key_grey));
			} else {
				cancelPay.setTextColor(Color.parseColor(themeData.themeColor));
				tvSure.setTextColor(Color.parseColor(themeData.themeColor));
			}
		}
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

				}
				return false;
			}
		});
	}



}
