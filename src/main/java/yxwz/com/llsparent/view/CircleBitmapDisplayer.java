package yxwz.com.llsparent.view;

/**
 * Shows loaded images cut to a circle (user avatars); the image loader's own circle displayer does
 * the drawing.
 */
public class CircleBitmapDisplayer extends com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer {
}
