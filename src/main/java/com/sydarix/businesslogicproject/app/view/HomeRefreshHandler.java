/*
 * Runs MyHomeView's animations as chains of delayed messages on this handler. Each message moves
 * the view or resizes the refresh header by one step and posts itself again 20 ms later until it
 * reaches its target. Slide messages move the view's x between 0 and slideOffset, and refresh
 * messages grow or shrink refreshLayout's height between 0 and refreshMaxHeight. A step cancels
 * queued messages of its opposite direction. REFRESH_BALANCE_TAG and REFRESH_TIMEOUT set a result
 * text and start the hide.
 */
package com.sydarix.businesslogicproject.app.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.businesslogicproject.service.TrafficSource;
import com.sydarix.common.CommonUtils;

final class HomeRefreshHandler extends Handler {

	static final int LEFT_SLIDE = 1001;
	static final int RIGHT_SLIDE = 1002;
	static final int SETTLE_LEFT = 1003;
	static final int SETTLE_RIGHT = 1004;
	static final int REFRESH_SHOW = 1005;
	static final int REFRESH_HIDE = 1006;
	static final int REFRESH_TIMEOUT = 1007;
	static final int REFRESH_BALANCE_TAG = 1008;

	final MyHomeView outer;

	HomeRefreshHandler(final MyHomeView myHomeView) {
		// The no-argument Handler constructor binds to the constructing thread's Looper, so every
		// message runs on that thread, which must have one.
		super();
		outer = myHomeView;
	}

	/**
	 * Shared by REFRESH_SHOW and REFRESH_HIDE; each case fetches it again from refreshLayout
	 * before using it.
	 */
	LinearLayout.LayoutParams layoutParams;

	@Override
	public final void handleMessage(final Message msg) {
		// Called before every message, as onScroll also does, before any case touches
		// refreshLayout, refreshImage or refreshText.
		outer.initRefreshViews();
		switch(msg.what){

		case LEFT_SLIDE:
			// Steps are 20 px every 20 ms; from currentX 50 the view moves to 30 and then 10, and
			// since 10 is not above 10 the next step snaps it to 0.
			if(outer.currentX > 10){
				outer.currentX -= 20;
				outer.setX(outer.currentX);
				if(outer.handler.hasMessages(RIGHT_SLIDE)){
					outer.handler.removeMessages(RIGHT_SLIDE);
				}
				outer.handler.sendEmptyMessageDelayed(LEFT_SLIDE, 20);
			}else{
				outer.setX(0f);
			}
			break;

		case RIGHT_SLIDE:
			if(outer.currentX < outer.slideOffset){
				outer.currentX += 20;
				outer.setX(outer.currentX);
				if(outer.handler.hasMessages(LEFT_SLIDE)){
					outer.handler.removeMessages(LEFT_SLIDE);
				}
				outer.handler.sendEmptyMessageDelayed(RIGHT_SLIDE, 20);
			}else{
				outer.setX(outer.slideOffset);
			}
			break;

		case SETTLE_LEFT:
			// Settling moves 50 px per step and subtracts before checking, so from 120 the view
			// shows 70 and 20, then -30 fails the check and x is set to 0.
			outer.currentX -= 50;
			if(outer.currentX >= 0f){
				outer.setX(outer.currentX);
				if(outer.handler.hasMessages(SETTLE_RIGHT)){
					outer.handler.removeMessages(SETTLE_RIGHT);
				}
				outer.handler.sendEmptyMessageDelayed(SETTLE_LEFT, 20);
			}else{
				outer.setX(0f);
			}
			break;

		case SETTLE_RIGHT:
			outer.currentX += 50;
			if(outer.currentX <= outer.slideOffset){
				outer.setX(outer.currentX);
				if(outer.handler.hasMessages(SETTLE_LEFT)){
					outer.handler.removeMessages(SETTLE_LEFT);
				}
				outer.handler.sendEmptyMessageDelayed(SETTLE_RIGHT, 20);
			}else{
				outer.setX(outer.slideOffset);
			}
			break;

		case REFRESH_SHOW:
			layoutParams = (LinearLayout.LayoutParams) outer.refreshLayout.getLayoutParams();
			// The header grows 20 px per step; once it reaches refreshMaxHeight the final branch
			// swaps the icon, shows how old the last update is, starts the rotation and fixes the
			// height at the maximum.
			if(layoutParams.height < outer.refreshMaxHeight){
				layoutParams.height += 20;
				if(outer.handler.hasMessages(REFRESH_HIDE)){
					outer.handler.removeMessages(REFRESH_HIDE);
				}
				outer.handler.sendEmptyMessageDelayed(REFRESH_SHOW, 20);
			}else{
				outer.refreshImage.setImageResource(R.drawable.main_refresh);
				//显示最近更新时间
				final TrafficInfo trafficInfo = TrafficSource.getInstance(
						outer.getContext()).getTrafficInfo("total");
				if(!trafficInfo.isCorrectable() && !TextUtils.isEmpty(trafficInfo.getUpdateDate())){
					final long now = System.currentTimeMillis();
					final long updated = CommonUtils.parseDate(trafficInfo.getUpdateDate(), 
							"yyyy-MM-dd HH:mm:ss");
					// diff is in seconds; 7500 s falls in the hour band and gives 7500/3600 = 2,
					// shown as "2" with the hours-ago suffix.
					final long  diff = (now - updated)/1000;
					String time;
					if(diff < 60){
						time = "刚刚刷新";
					}else if(diff < 3600){
						time = (diff/60 + "分钟前");
					}else if(diff < 24*3600){
						time = (diff/3600 + "小时前");
					}else{
						time = (diff/(24*3600) + "天前");
					}
					// Under a minute only the just-refreshed text is shown; any older update is
					// shown after the refreshing text and the last-update label.
					if(time.equals("刚刚刷新")){
						outer.refreshText.setText("刚刚刷新");
					}else{
						outer.refreshText.setText("正在刷新...\n最后更新：" + time);
					}
				}
				outer.startRotation();
				layoutParams.height = outer.refreshMaxHeight;
			}
 
			outer.refreshLayout.setLayoutParams(layoutParams);
			outer.requestLayout();
			break;

		case REFRESH_HIDE:

			// Hiding cancels the pending timeout, success and opening messages so none can restart
			// the hide or reopen the header.
			if(outer.handler.hasMessages(REFRESH_TIMEOUT)){
				outer.handler.removeMessages(REFRESH_TIMEOUT);
			}
			if(outer.handler.hasMessages(REFRESH_BALANCE_TAG)){
				outer.handler.removeMessages(REFRESH_BALANCE_TAG);
			}
			if(outer.handler.hasMessages(REFRESH_SHOW)){
				outer.handler.removeMessages(REFRESH_SHOW);
			}

			layoutParams = (LinearLayout.LayoutParams) outer.refreshLayout.getLayoutParams();
			// From a 40 px header the steps give 20 and then 0, and the next message stops the
			// rotation, restores the pull-down text and arrow, and fixes the height at 0.
			if(layoutParams.height > 0){
				layoutParams.height -= 20;
				outer.handler.sendEmptyMessageDelayed(REFRESH_HIDE, 20);
			}else{
				outer.stopRotation();
				outer.refreshText.setText("下拉刷新");
				outer.refreshImage.setImageResource(R.drawable.arrow_down);
				layoutParams.height = 0;
			}
			outer.refreshLayout.setLayoutParams(layoutParams);
			outer.requestLayout();
			break;

		case REFRESH_BALANCE_TAG:
			outer.refreshText.setText("刷新成功");
			outer.handler.sendEmptyMessage(REFRESH_HIDE);
			break;

		case REFRESH_TIMEOUT:
			// A timeout shows the server-busy text and starts collapsing the header.
			outer.refreshText.setText("服务器繁忙");
			outer.handler.sendEmptyMessage(REFRESH_HIDE);
			break;
		}
	}

}
