/*
 * Builds and opens a social share panel in one step: the constructor picks an image, fills share
 * content for QZone, Tencent Weibo, Sina, SMS, WeChat and WeChat Moments, registers the matching
 * SSO or platform handlers, attaches a ShareListener for results, drops three platforms from the
 * panel and then opens it. Every setting must be in place before openShare runs, so new platform
 * setup belongs above that last call. Across platforms, the title argument fills the share text
 * and content fills the title field.
 */
package com.sydarix.businesslogicproject.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareHelper {
	UMSocialService shareService;
	UMImage image;
	public ShareHelper(Activity activity, String title, String shareUrl, String content,String imageUrl, int image_id,int imageContentFlag){	 	 	
		 // Each construction asks the factory for the service under the same descriptor string and
		 // turns off the SDK's own toasts, leaving feedback to ShareListener.
		 shareService = UMServiceFactory.getUMSocialService(  "上网管家", com.umeng.socialize.bean.RequestType.SOCIAL);
		
		 shareService.getConfig().closeToast();
		
		// A non-empty imageUrl wins over image_id; if imageUrl is empty and image_id is 0, image
		// stays null and null is what every platform receives.
		if(!TextUtils.isEmpty(imageUrl)){
			image = new UMImage(activity.getApplicationContext(),imageUrl);
		}else if(image_id!=0){
			image = new UMImage(activity.getApplicationContext(), image_id);
		}

		// 设置QQ空间分享内容
		shareService.setShareMedia(image);
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(title);
		qzone.setTitle(content);
		qzone.setTargetUrl(shareUrl);
		qzone.setShareImage(image);
		shareService.setShareMedia(qzone);
		shareService.getConfig().registerSsoHandler(
	                 new com.umeng.socialize.sso.QZoneSsoHandler(activity, "YOUR_QQ_APP_ID",
	                         "YOUR_QQ_APP_KEY"));
		
		TencentWbShareContent tWB = new TencentWbShareContent();
		tWB.setShareContent(title);
		tWB.setTitle(content);
		tWB.setTargetUrl(shareUrl);
		tWB.setShareImage(image);
		shareService.setShareMedia(tWB);
		shareService.getConfig().registerSsoHandler(
                new com.umeng.socialize.sso.UMTencentSsoHandler());
		
		// 设置sina分享内容
		SinaShareContent sinaContent = new SinaShareContent();
		 sinaContent.setShareContent(title);
		 sinaContent.setTitle(content);
		 sinaContent.setTargetUrl(shareUrl);
		 // Only imageContentFlag 1 attaches the image to Sina; any other value sets an explicit
		 // null image.
		 if(imageContentFlag==1)
		 {
			 sinaContent.setShareImage(image);
		 }else{
			 sinaContent.setShareImage((UMImage)null);
		 }
			 
		 shareService.setShareMedia(sinaContent);
		 shareService.getConfig().registerSsoHandler(new com.umeng.socialize.sso.SinaSsoHandler());
		 
		 // SMS carries only the title text, with no image, link or title field.
		 new com.umeng.socialize.sso.SmsSsoHandler().register();
		 SmsShareContent sms = new SmsShareContent();
		 sms.setShareContent(title);
		 shareService.setShareMedia(sms);
		// 设置微信分享内容
		String WX_APP_ID = AppTextProvider.getInstance(activity).getText(ConfigKey.WX_APP_ID);
		// The WeChat app id comes from AppTextProvider; the chat and Moments handlers are created
		// separately with that same id.
		com.umeng.socialize.weixin.controller.UMWXHandler wxHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(activity, WX_APP_ID);
		wxHandler.register();
		WeiXinShareContent weixinContent = new WeiXinShareContent(image);
		weixinContent.setShareContent(title);
		weixinContent.setTitle(content);
		weixinContent.setTargetUrl(shareUrl);
		weixinContent.setShareImage(image);
		shareService.setShareMedia(weixinContent);
		
		com.umeng.socialize.weixin.controller.UMWXHandler circleHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(activity, WX_APP_ID);
		// setToCircle(true) makes this second handler target Moments rather than a chat.
		circleHandler.setToCircle(true);
		circleHandler.register();
		CircleShareContent circleMedia = new CircleShareContent(image);
		circleMedia.setShareContent(title);
		circleMedia.setTitle(content);
		circleMedia.setTargetUrl(shareUrl);
		circleMedia.setShareImage(image);
		shareService.setShareMedia(circleMedia);		
		
		//配置分享结果回调
		shareService.getConfig().registerListener(new ShareListener(this, activity));
		
		shareService.getConfig();
		
		// Renren, Douban and Email are removed from the panel.
		shareService.getConfig().removePlatform(com.umeng.socialize.bean.SHARE_MEDIA.RENREN,com.umeng.socialize.bean.SHARE_MEDIA.DOUBAN,com.umeng.socialize.bean.SHARE_MEDIA.EMAIL);
			
		// Opening happens inside the constructor, so creating a ShareHelper shows the panel at
		// once.
		shareService.openShare(activity,false);		
	
	}
}
