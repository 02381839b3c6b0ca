package com.sydarix.businesslogicproject.bean;

/**
 * Keys are looked up by constant name, so renaming or removing one changes which stored value is
 * found.
 */
public enum ConfigKey {
	SERVER_NAMESPACE, // 命名空间
	SERVER_URL, // 服务端url
	UPDATE_VERSION_URL, // 版本更新URL
	IDLE_TRAFFIC_NAME_OF_HOME,
	IDLE_TRAFFIC_NAME_OF_PACKAGE, // 套餐的空闲流量
	IDLE_TRAFFIC_NAME_OF_DETAIL, // 明细中空闲流量的名称
	
	DATE_UPDATE_STYLE, 
	URL_10086, // 网上营业厅
	URL_RECHARGE, // 充值缴费

	IDLE_START_TIME, // 空闲流量每月开始时间
	IDLE_END_TIME, // 空闲流量每月结束时间
	IS_NEED_PUSH,
	THIS_MONTH_OR_DATA, // 数据分布类型
	HELP_URL, // 帮助
	// 引导
	GUIDE_FIRST_PAGER,
	GUIDE_SECOND_PAGER, 
	GUIDE_THIRD_PAGER, 
	GUIDE_FORTH_PAGER, 
	GUIDE_FIVE_PAGER, 
	
	PROVINCE, // 省份 
	LOGIN_PHONE_TEXT, // 登录手机号输入框提示
	// 微信分享的截图
	SOCIALIZE_SHARE_PIC,
	SOCIALIZE_SHARE_CONTENT, // 微信分享，朋友圈内容
	SOCIALIZE_DOWNLOAD_URL,
	IS_NATURAL_MONTH,
	SOCIALIZE_SPECIAL_ACTIVITY_URL,
	DAY_FLOW_HISTORY, // 每天的流量快照
	ACCOUNT_DATE,
	APP_ICON_NO,
	// IMV
	IMV_LOGO, WX_APP_ID, 
	
	//TCP
	PUSH_HOST, 
	PUSH_PORT,
	
	//QQ
	QQ_ONE,
	QQ_MANY,
	// 头像上传的服务器地址
	UPLOAD_FACE_URL,
	DOWNLOAD_FACE_URL,
	SPREAD_URL, // 推广消息和开关
	MAIL_STATUS_URL, // 139邮箱状态
	SSO_REGISTER_URL, // 139邮箱单点登录
	TRAFFIC_PACKAGE_DETAIL_LABEL // 套餐明细标签
	
};
