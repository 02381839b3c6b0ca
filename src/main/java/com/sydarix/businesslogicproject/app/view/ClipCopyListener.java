/*
 * Click handler on the PrimaryClip panel that copies the panel's edit text into the system
 * clipboard when that changes anything, then closes the panel through ClipFloatManager.hide and
 * shows a toast either way.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

final class ClipCopyListener implements View.OnClickListener {
    private final Context context;
    final PrimaryClip clip;

    ClipCopyListener(PrimaryClip clip, Context context) {
        this.clip = clip;
        this.context = context;
    }

    public final void onClick(View v) {
        ClipFloatManager.suppressClipCheck = true;
        ClipboardManager cm = (ClipboardManager) this.context.getSystemService("clipboard");
        // A hidden edit field, or text equal to the current clipboard, skips the write and clears
        // suppressClipCheck. A null clipboard text never matches, so the text gets written. After
        // a write the flag stays true.
        if (this.clip.editText.getVisibility() != View.VISIBLE || this.clip.editText.getText().toString().equals(cm.getText() == null ? null : cm.getText().toString())) {
            ClipFloatManager.suppressClipCheck = false;
            ClipFloatManager.hide(this.context);
        } else {
            cm.setText(this.clip.editText.getText().toString());
            ClipFloatManager.hide(this.context);
        }
        Toast.makeText(this.context, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
