package com.mivorio.dev652406.app641368;

public final class ViewStyleables {
    public static final class Attrs {
        /** Scale flags, parent id, width ratio, height ratio: the order of their ids, which obtainStyledAttributes needs. */
        public static final int[] AspectRatioImageView = {
                R.attr.scaleFlags, R.attr.parentId, R.attr.widthRatio, R.attr.heightRatio
        };
    }
}
