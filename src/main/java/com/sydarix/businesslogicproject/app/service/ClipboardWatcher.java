package com.sydarix.businesslogicproject.app.service;

import android.content.ClipData;
import android.content.ClipboardManager;

/**
 * 剪贴板内容变化时交给 HzydService.handleInput 处理
 */
final class ClipboardWatcher implements ClipboardManager.OnPrimaryClipChangedListener {

    final HzydService service;
    private final ClipboardManager clipboard;
    private String lastText;

    ClipboardWatcher(HzydService service, ClipboardManager clipboard, String lastText) {
        this.service = service;
        this.clipboard = clipboard;
        this.lastText = lastText;
    }

    @Override
    public void onPrimaryClipChanged() {
        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() == 0 || clipData.getItemAt(0).getText() == null)
            return;
        String text = clipData.getItemAt(0).getText().toString();
        // 同一内容只处理一次
        if (text.equals(lastText))
            return;
        lastText = text;
        service.handleInput(text);
    }
}
