package com.sydarix.businesslogicproject.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.a_2;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * All share targets get the same title, content, link and image; the image is null when the URL is
 * empty and the id is 0.
 */
public class ShareHelper {
	UMSocialService shareService;
	UMImage image;
	public ShareHelper(Activity activity, String title, String shareUrl, String content,String imageUrl, int image_id,int imageContentFlag){	 	 	
		 // The service key string has to stay the same wherever this share service is looked up
		 // again.
		 shareService = a_2.a(  "上网管家", com.umeng.socialize.bean.e.SOCIAL);
		
		 shareService.a().h();
		
		if(!TextUtils.isEmpty(imageUrl)){
			image = new UMImage(activity.getApplicationContext(),imageUrl);
		}else if(image_id!=0){
			image = new UMImage(activity.getApplicationContext(), image_id);
		}

		// 设置QQ空间分享内容
		shareService.a(image);
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.c(title);
		qzone.b(content);
		qzone.a(shareUrl);
		qzone.a(image);
		shareService.a(qzone);
		shareService.a().a(
	                 new com.umeng.socialize.sso.a(activity, "YOUR_QQ_APP_ID",
	                         "YOUR_QQ_APP_KEY"));
		
		TencentWbShareContent tWB = new TencentWbShareContent();
		tWB.c(title);
		tWB.b(content);
		tWB.a(shareUrl);
		tWB.a(image);
		shareService.a(tWB);
		shareService.a().a(
                new com.umeng.socialize.sso.m());
		
		// 设置sina分享内容
		SinaShareContent sinaContent = new SinaShareContent();
		 sinaContent.c(title);
		 sinaContent.b(content);
		 sinaContent.a(shareUrl);
		 // Only flag 1 attaches the image to the Sina post; any other value clears it.
		 if(imageContentFlag==1)
		 {
			 sinaContent.a(image);
		 }else{
			 sinaContent.a((UMImage)null);
		 }
			 
		 shareService.a(sinaContent);
		 shareService.a().a(new com.umeng.socialize.sso.h());
		 
		 new com.umeng.socialize.sso.j().f();
		 // The SMS share carries only the title, not the link or the content.
		 SmsShareContent sms = new SmsShareContent();
		 sms.c(title);
		 shareService.a(sms);
		// 设置微信分享内容
		String WX_APP_ID = AppTextProvider.getInstance(activity).getText(ConfigKey.WX_APP_ID);
		com.umeng.socialize.weixin.a.a wxHandler = new com.umeng.socialize.weixin.a.a(activity, WX_APP_ID);
		wxHandler.f();
		WeiXinShareContent weixinContent = new WeiXinShareContent(image);
		weixinContent.c(title);
		weixinContent.b(content);
		weixinContent.a(shareUrl);
		weixinContent.a(image);
		shareService.a(weixinContent);
		
		// Second handler for the same app id; b(true) is the only difference from the first
		// handler.
		com.umeng.socialize.weixin.a.a circleHandler = new com.umeng.socialize.weixin.a.a(activity, WX_APP_ID);
		circleHandler.b(true);
		circleHandler.f();
		CircleShareContent circleMedia = new CircleShareContent(image);
		circleMedia.c(title);
		circleMedia.b(content);
		circleMedia.a(shareUrl);
		circleMedia.a(image);
		shareService.a(circleMedia);		
		
		//配置分享结果回调
		shareService.a().a(new ShareListener(this, activity));
		
		shareService.a();
		
		com.umeng.socialize.bean.k.a(com.umeng.socialize.bean.f.RENREN,com.umeng.socialize.bean.f.DOUBAN,com.umeng.socialize.bean.f.EMAIL);
			
		// Opens the share panel, so this constructor has to run with a live activity.
		shareService.a(activity,false);		
	
	}
}
