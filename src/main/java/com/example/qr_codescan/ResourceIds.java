/*
 * Fixed Android resource ids grouped by resource type in nested classes, used with setContentView,
 * findViewById and resource lookups in the scan screens. Each value is assigned in a static
 * initializer when its nested class is first used. Each value must equal the id in the app's
 * compiled resources, or a lookup returns the wrong item or fails.
 */
package com.example.qr_codescan;

public final class ResourceIds {

    /**
     * View ids: backButton, previewSurface and viewfinderId are looked up by the capture screen,
     * and resultText by the detail screen.
     */
    public static final class ViewIds {
        public static final int backButton;
        public static final int previewSurface;
        public static final int frameId;
        public static final int headerId;
        public static final int hintId;
        public static final int hintTextId;
        public static final int labelId;
        public static final int resultText;
        public static final int statusId;
        public static final int titleId;
        public static final int toolbarId;
        public static final int viewfinderId;

        public ViewIds() {
        }

        static {
            backButton = 2131427393;
            previewSurface = 2131427391;
            frameId = 2131427343;
            headerId = 2131427337;
            hintId = 2131427336;
            hintTextId = 2131427342;
            labelId = 2131427335;
            resultText = 2131427814;
            statusId = 2131427341;
            titleId = 2131427334;
            toolbarId = 2131427340;
            viewfinderId = 2131427392;
        }
    }

    /**
     * Raw resource for the beep sound that onResume opens with openRawResourceFd.
     */
    public static final class RawIds {
        public static final int beepSound;

        public RawIds() {
        }

        static {
            beepSound = 2131099648;
        }
    }

    public static final class MiscIds {
        public static final int buttonId;
        public static final int messageId;
        public static final int titleId;

        public MiscIds() {
        }

        static {
            buttonId = 2131165324;
            messageId = 2131165326;
            titleId = 2131165196;
        }
    }

    /**
     * Content layouts: captureLayout for the scan screen and detailLayout for the result screen.
     */
    public static final class LayoutIds {
        public static final int captureLayout;
        public static final int detailLayout;

        public LayoutIds() {
        }

        static {
            captureLayout = 2130903043;
            detailLayout = 2130903046;
        }
    }

    public static final class ExtraIds {
        public static final int extraId;

        public ExtraIds() {
        }

        static {
            extraId = 2131361947;
        }
    }

    /**
     * Icon resource for the home-screen shortcut requested in onCreate.
     */
    public static final class DrawableIds {
        public static final int shortcutIcon;

        public DrawableIds() {
        }

        static {
            shortcutIcon = 2130837527;
        }
    }
}
