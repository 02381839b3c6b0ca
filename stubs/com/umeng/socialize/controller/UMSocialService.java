/*
 * Stand-in for umeng socialize's com.umeng.socialize.controller.UMSocialService (not served): holds
 * what to share and opens the share panel. A platform whose handler gives the panel a click action
 * (the app's SMS handler) shares through it; the other platforms are sign-in services that can't
 * be had here, and their shares end as failed.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.SsoHandler;

import java.util.List;

public class UMSocialService {

    private final SocializeEntity entity;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getInstance();
    }

    public void setShareMedia(UMediaObject media) {
        entity.setMedia(media);
    }

    /** Shares straight to the selected platform when directShare is set and one is selected; else opens the panel. */
    public void openShare(final Activity activity, boolean directShare) {
        if (directShare && SocializeConfig.getSelectedPlatform() != null) {
            share(activity, SocializeConfig.getSelectedPlatform());
            return;
        }
        final List<SHARE_MEDIA> platforms = getConfig().getPlatforms();
        String[] words = new String[platforms.size()];
        for (int i = 0; i < words.length; i++) {
            CustomPlatform entry = entryFor(platforms.get(i));
            words[i] = entry != null && entry.showWord != null && entry.showWord.length() > 0
                    ? entry.showWord : platforms.get(i).getShowWord();
        }
        new AlertDialog.Builder(activity).setTitle("分享到")
                .setItems(words, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(activity, platforms.get(which));
                    }
                }).show();
    }

    private static CustomPlatform entryFor(SHARE_MEDIA platform) {
        SsoHandler handler = SocializeConfig.getSsoHandler(platform.getReqCode());
        return handler == null ? null : handler.getConfig();
    }

    private void share(Activity activity, SHARE_MEDIA platform) {
        SocializeConfig.setSelectedPlatform(platform);
        CustomPlatform entry = entryFor(platform);
        if (entry != null && entry.clickListener != null) {
            entry.clickListener.onClick(activity, entity, null);
        } else {
            getConfig().reportNoService(platform, entity, null);
        }
    }
}
